/*
 * Shows a hotel's introduction: it reads the hotel id and phone from the launching Intent,
 * requests the hotel info from the server and fills in the image, description, room count,
 * renovation year and facility groups. The right title icon offers to call the hotel's phone
 * number. Each facility group gets its own inflated block holding a title and a grid fed by the
 * inner adapter.
 */
package com.seldarel.xtapp_hotel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.ActivityIntroductionBinding;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_net.Bean.XTHotelInfoBean;
import com.seldarel.xtlib_net.Model.XTHotelFacilitiesModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.List;

public class IntroductionForHotelActivity extends XTBaseBindingActivity {

    private ActivityIntroductionBinding viewModel;

    /**
     * Both come from Intent extras and are null if the launcher did not supply them.
     */
    private String hotelId, phone;

    @Override
    protected int getContentResId() {
        return R.layout.activity_introduction_for_hotel;
    }

    @Override
    protected void initView() {
        viewModel = (ActivityIntroductionBinding) getBindingVM();
        setTitle("酒店介绍");
        setRightImage(R.drawable.hotel_icon_info_tel);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        hotelId = intent.getStringExtra("hotelId");
        phone = intent.getStringExtra("phone");
        // Must run after hotelId is read, since the request uses it.
        loadHotelInfo();
    }

    @Override
    public void activityRight(View v) {
        super.activityRight(v);
        CommonUtils.confirmCall(mContext, phone);
    }

    private void loadHotelInfo() {
        showLoadingDialog();
        RequestHelper.getHotelInfo(mContext, hotelId, new ApiCallback() {
            @Override
            public void success(Object obj) {
                // Casts the result; handleHotelInfo calls the base success, dismisses the loading
                // dialog, then binds the views.
                handleHotelInfo((XTHotelInfoBean) obj);
            }

            public void handleHotelInfo(XTHotelInfoBean data) {
                super.success(data);
                dismissLoadingDialog();
                bindHotelInfo(data);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindHotelInfo(XTHotelInfoBean data) {
        // A placeholder drawable is shown when the hotel has no thumbnail id.
        if (StringUtils.isNotEmpty(data.getThumbnailId())) {
            LoaderManager.getLoader().loadImage(viewModel.imageView, data.getThumbnailId());
        } else {
            viewModel.imageView.setImageResource(R.drawable.hotel_icon_pic_null);
        }
        // The editor intro and the description are joined without any separator; the text is empty
        // if both are empty.
        StringBuffer stringBuffer = new StringBuffer();
        if (StringUtils.isNotEmpty(data.getIntroEditor())) {
            stringBuffer.append(data.getIntroEditor());
        }
        if (StringUtils.isNotEmpty(data.getDescription())) {
            stringBuffer.append(data.getDescription());
        }
        viewModel.introText.setText(stringBuffer.toString());
        // Room count and renovation year are set only when present, otherwise the layout's own
        // text stays. A year value Y is shown as "最近装修时间：Y年".
        if (StringUtils.isNotEmpty(data.getRoomCount())) {
            viewModel.roomCountText.setText("房间数：" + data.getRoomCount());
        }
        if (StringUtils.isNotEmpty(data.getRenovationDate())) {
            viewModel.renovationDateText.setText("最近装修时间：" + data.getRenovationDate() + "年");
        }
        // Null facility groups are skipped; each remaining group adds a new block, so binding
        // twice would append the groups again.
        if (data.getHotelFacilities().size() > 0) {
            View child;
            for (int i = 0; i < data.getHotelFacilities().size(); i++) {
                XTHotelFacilitiesModel model = (XTHotelFacilitiesModel) data.getHotelFacilities().get(i);
                if (model != null) {
                    child = LayoutInflater.from(this).inflate(R.layout.layout_introduction_for_hotel, null);
                    TextView title = (TextView) findChildView(child, R.id.hotel_fac_name);
                    if (StringUtils.isNotEmpty(model.getTitle())) {
                        title.setText(model.getTitle());
                    }
                    // Each group's grid gets its own adapter over that group's facility names.
                    FacilityAdapter adapter = new FacilityAdapter(this, model.getFacilites());
                    GridView gridView = (GridView) child.findViewById(R.id.hotel_fac_grid);
                    gridView.setAdapter(adapter);
                    viewModel.facilitiesLayout.addView(child);
                }
            }
        }
    }

    /**
     * Grid adapter that puts each facility name string into the intro_tv text view of its item
     * layout; convertData casts the item to String before binding.
     */
    private class FacilityAdapter extends XTBaseAdapter {
        private FacilityAdapter(Context context, List<String> list) {
            super(context, list, R.layout.layout_introduction_textview_for_hotel);
        }

        public void bindItem(ViewHolder holder, String data) {
            TextView textView = (TextView) holder.getView(R.id.intro_tv);
            textView.setText(data);
        }

        @Override
        public void convertData(ViewHolder holder, Object data) {
            bindItem(holder, (String) data);
        }
    }
}
