/*
 * Shows a map centred by one location fix and marks the company address passed in the "bean"
 * extra. initView sets up the map, and initData reads the address and starts the location client.
 * The listener's first fix moves the map to the user, stops the client and adds the company
 * marker. Lifecycle calls are forwarded to the MapView, and onDestroy stops locating before the
 * map is destroyed.
 */
package com.seldarel.xtapp_onlinebuycard.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_net.Bean.XTCompanyAddressBean;
import com.seldarel.xtlib_utils.utils.StringUtils;

/**
 * 分公司百度地图
 */
public class CompanyMapActivity extends XTBaseActivity {
    private MapView mapView;
    private BaiduMap baiduMap;
    private XTCompanyAddressBean companyAddress;
    private LocationClient locationClient;
    /**
     * Zoom for the starting status and for the move to the user's fix; the marker code uses the
     * same 16 as a literal.
     */
    private final int zoomLevel = 16;

    @Override
    protected int getContentResId() {
        return R.layout.activity_company_map;
    }

    @Override
    protected void initView() {
        mapView = (MapView) findView(R.id.tm_map);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        // The child at index 1 is hidden only when it is an ImageView or ZoomControls; any other
        // type stays visible.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        baiduMap = mapView.getMap();
        baiduMap.clear();
        baiduMap.setMyLocationEnabled(true);
        // Sets the zoom before any position is known.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomLevel).build()));
    }

    @Override
    protected void initData() {
        setTitle("地图");
        companyAddress = (XTCompanyAddressBean) getIntent().getSerializableExtra("bean");
        startLocation();
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // The application context keeps the client from holding this activity.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setNeedDeviceDirect(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 添加分公司的标注
     */
    private void addCompanyMarker() {
        // No marker is added without an address; lat and lng are parsed with Double.valueOf, so
        // non-numeric strings throw NumberFormatException.
        if (companyAddress != null) {
            LatLng latLng = new LatLng(Double.valueOf(companyAddress.getLat()), Double.valueOf(companyAddress.getLng()));
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_overlay, null);
            TextView textView = (TextView) findChildView(view, R.id.tv_name);
            if (StringUtils.isNotEmpty(companyAddress.getFullAddress())) {
                textView.setText(companyAddress.getFullAddress());
            }
            // The inflated layout is drawn into the marker icon; the text is set only for a
            // non-empty address, otherwise the layout's own text stays.
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
            MarkerOptions options = new MarkerOptions().icon(descriptor).position(latLng);
            baiduMap.addOverlay(options);
            // Re-centres on the company at zoom 16, right after the animation to the user's fix
            // has been started.
            MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(16).build());
            baiduMap.setMapStatus(update);
        }
    }

    public BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location == null || mapView == null) {
                return;
            }
            // The fix is handled on the UI thread because it changes the map.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyLocationData.Builder builder = new MyLocationData.Builder().accuracy(0)
                            .direction(0)
                            .latitude(location.getLatitude()).longitude(location.getLongitude());

                    MyLocationData data = builder.build();
                    baiduMap.setMyLocationData(data);


                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, zoomLevel);
                    baiduMap.animateMapStatus(mapStatusUpdate);

                    // Stopping after the first fix means the map moves to the user once and the
                    // marker is added once.
                    stopLocation();

                    addCompanyMarker();
                }
            });
        }
    };

    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    @Override
    protected void onDestroy() {
        stopLocation();
        // Locating stops and the location layer is turned off before the MapView is destroyed
        // after super.onDestroy.
        baiduMap.setMyLocationEnabled(false);
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView follows the activity's resume and pause.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
