/*
 * Decides whether a device location can be requested, then fetches it once through the Baidu
 * location SDK. requestLocation drives the flow: it shows a loading dialog, checks the system
 * location switch with isLocationEnabled and then the app-op permission with
 * isLocationPermissionGranted, and either shows a settings dialog or calls startLocation. Every
 * branch dismisses the loading dialog, either right away or when the fix arrives. startLocation
 * builds a fresh LocationClient per call, and LocationReceiver stops and unregisters that client
 * after its first result, so each request yields at most one callback.
 */
package com.seldarel.xtapp_dataengine.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.AppOpsManagerCompat;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder;
import com.seldarel.xtlib_base.loading.LoadingDialogManager;

import java.lang.reflect.Method;

public class LocationHelper {

    /*
     * 手机设置中定位服务是否开启
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //GPS定位
        boolean gps = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //WLAN或移动网络定位
        boolean network = locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either the GPS or the network provider is on; a missing LocationManager counts
        // as off.
        return gps || network;
    }

    /*
     * 应用权限中是否打开位置权限
     */
    public static boolean isLocationPermissionGranted(Context context) {
        // op 2: GPS, op 1: 精确位置
        int checkGps = checkAppOp(context, 2, "android:fine_location");
        int checkFineLocation = checkAppOp(context, 1, "android:fine_location");
        // Counts as denied only when either check returns MODE_IGNORED, so the -1 that checkAppOp
        // gives when it cannot query counts as allowed. Both checks pass the same op name, which
        // is used only in the fallback path.
        return AppOpsManagerCompat.MODE_IGNORED != checkGps && AppOpsManagerCompat.MODE_IGNORED != checkFineLocation;
    }

    /*
     * op检测
     */
    public static int checkAppOp(Context context, int op, String str) {

        if (Build.VERSION.SDK_INT >= 19) {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            Class c = object != null ? object.getClass() : null;
            try {
                // AppOpsManager.checkOp(int, int, String) is looked up by reflection and called
                // with this op, the calling uid and this package. Its int result is returned as
                // the mode.
                Method method = c != null ? c.getDeclaredMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class}) : null;
                if (method != null) {
                    return (Integer) method.invoke(object, op, Binder.getCallingUid(), context.getPackageName());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any reflection failure, API 23 and above fall back to
                // AppOpsManagerCompat.noteOp with the op name and the app's own uid. Older
                // versions fall through to -1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return AppOpsManagerCompat.noteOp(context, str, context.getApplicationInfo().uid, context.getPackageName());
                }
            }
        }
        // Also returned below API 19, and when the service or method could not be found.
        return -1;
    }

    /*
     * 开始定位
     */
    public static void startLocation(Context context, LocationCallback callback) {
        // The receiver keeps a reference to this client so it can stop it after the first fix.
        LocationClient client = new LocationClient(context);
        client.registerLocationListener(new LocationReceiver(callback, client));
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //LocationMode.Hight_Accuracy:高精度；
        option.setCoorType("bd09ll");               //返回的定位结果是百度经纬度
        // Address and device direction are requested in addition to coordinates.
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        client.setLocOption(option);
        client.start();
    }

    /*
     * 停止定位并释放客户端
     */
    private static void stopLocation(LocationClient client, LocationReceiver receiver) {
        // Stopping comes before unregistering the listener; a null client is ignored.
        if (client != null) {
            client.stop();
            client.unRegisterLocationListener(receiver);
        }
    }

    /**
     * One-shot listener that forwards a single result to the callback and then shuts down its
     * client.
     */
    public static class LocationReceiver extends BDAbstractLocationListener {

        private LocationCallback callback;
        private LocationClient client;

        public LocationReceiver(LocationCallback callback, LocationClient client) {
            this.callback = callback;
            this.client = client;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (this.callback != null) {
                if (bdLocation == null) {
                    this.callback.onFailure();
                } else {
                    String location = bdLocation.getLatitude() + "," + bdLocation.getLongitude();
                    // A result whose latitude and longitude both print as 4.9E-324, the smallest
                    // positive double, is reported as a failure rather than as a position.
                    if (location.equals("4.9E-324,4.9E-324")) {
                        this.callback.onFailure();
                    } else {
                        this.callback.onSuccess(bdLocation);
                    }
                }
            }
            // The client is stopped even when there is no callback, so a request never keeps
            // running after its first result.
            stopLocation(this.client, this);
        }
    }

    /**
     * Empty implementations let callers override only what they need. onSettingsRequested is not
     * part of LocationCallback and is called only by requestLocation, when the user chooses to
     * open a settings screen.
     */
    public static class LocationCallbackAdapter implements LocationCallback {

        public void onSettingsRequested() {

        }

        @Override
        public void onSuccess(BDLocation bdLocation) {

        }

        @Override
        public void onFailure() {

        }
    }

    public interface LocationCallback {
        void onSuccess(BDLocation bdLocation);

        void onFailure();
    }

    public static void requestLocation(final Context context, final LocationCallbackAdapter adapter) {
        // The loading dialog shown here must be dismissed on every path: the two dialog branches
        // dismiss it before showing, and the location branch dismisses it in both callbacks.
        LoadingDialogManager.getInstance().show(context);
        if (!LocationHelper.isLocationEnabled(context)) {
            LoadingDialogManager.getInstance().dismiss();
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            // Cancel reports onFailure. The positive button opens the system location settings and
            // reports onSettingsRequested, leaving the caller to retry when the user returns.
            builder.builder()
                    .setMessage("请在系统设置中打开\"定位服务\"允许" + context.getString(R.string.app_name) + "获取您的位置")
                    .setNegativeText("取消").setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapter.onFailure();
                    }
                }
            }).setPositiveText("去开启").setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLocationSettings(context);
                    if (adapter != null) {
                        adapter.onSettingsRequested();
                    }
                }
            }).show();
        } else if (LocationHelper.isLocationPermissionGranted(context)) {
            // Wraps the adapter so the loading dialog closes before the result is passed on; with
            // a null adapter the dialog still closes.
            LocationHelper.startLocation(context, new LocationCallback() {

                @Override
                public void onSuccess(BDLocation bdLocation) {
                    LoadingDialogManager.getInstance().dismiss();
                    if (adapter != null) {
                        adapter.onSuccess(bdLocation);
                    }

                }

                @Override
                public void onFailure() {
                    LoadingDialogManager.getInstance().dismiss();
                    if (adapter != null) {
                        adapter.onFailure();
                    }
                }
            });
        } else {
            LoadingDialogManager.getInstance().dismiss();
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            // Same two outcomes as the location-off dialog, but the positive button opens this
            // app's details settings page.
            builder.builder()
                    .setTitle("手机已关闭位置权限")
                    .setMessage("请在 设置-应用权限 (将位置权限打开))")
                    .setNegativeText("取消").setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapter.onFailure();
                    }
                }
            }).setPositiveText("去设置").setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppSettings(context);
                    if (adapter != null) {
                        adapter.onSettingsRequested();
                    }
                }
            }).show();
        }
    }


    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From KitKat on, the intent targets this app's details page through a "package" URI built
        // from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }
}
