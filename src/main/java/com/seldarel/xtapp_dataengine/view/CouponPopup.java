/*
 * Shows a screen-sized, dimmed popup listing coupons, each row with its name and a discount text
 * from XTBindingConverters. The claim button gathers every coupon's pub id into one request, and
 * entry plus shop id choose between the shop request and the page-type request. Only a successful
 * response dismisses the popup and calls the optional listener; the close view dismisses without
 * claiming. Subclasses pass their own layout through the protected constructor.
 */
package com.seldarel.xtapp_dataengine.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons offered for an event (pageType: 101 register, 102 login, 103 real-name check, or a
 * merchant's type when entry is 1): the list and one button that claims them all. A claim that
 * succeeds closes the popup and tells the listener.
 */
public class CouponPopup extends PopupWindow {

    /**
     * Asks for the coupons of an event; the answer is an XTCouponListBean.
     */
    public static void requestCouponList(Context context, int entry, int type, String shopId, String amount, ApiCallback callback) {
        // The type goes to the request as text, so 101 becomes "101"; the shop id and amount pass
        // through unchanged.
        RequestHelper.getCouponList(context, "" + type, shopId, null, amount, callback);
    }

    public CouponPopup(Context context, View anchor, int entry, int pageType, String shopId, XTCouponListBean listBean, OnReceiveListener listener) {
        // The public form uses the standard coupon layout.
        this(context, R.layout.popup_coupon, anchor, entry, pageType, shopId, listBean, listener);
    }

    /**
     * The layout must contain lv_coupon, tv_close and btn_receive, since each is looked up and
     * used with no null check.
     */
    protected CouponPopup(final Context context, int layoutId, View anchor, final int entry, final int pageType, final String shopId, XTCouponListBean listBean, final OnReceiveListener listener) {
        super(LayoutInflater.from(context).inflate(layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        final List<XTCouponInfoModel> coupons = listBean.getList();
        ListView listView = getContentView().findViewById(R.id.lv_coupon);
        // simple_list_item_2 has two text lines. text1 is given as the field the adapter fills,
        // and getView then overwrites both lines.
        listView.setAdapter(new ArrayAdapter<XTCouponInfoModel>(context, android.R.layout.simple_list_item_2, android.R.id.text1, coupons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getCouponName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(XTBindingConverters.converterToCouponDiscount(getItem(position)));
                return view;
            }
        });
        getContentView().findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getContentView().findViewById(R.id.btn_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listed coupon is claimed at once: three coupons give three pub ids, in
                // list order.
                List<String> couponPubIds = new ArrayList<>();
                for (XTCouponInfoModel coupon : coupons) {
                    couponPubIds.add(coupon.getCouponPubId());
                }
                // Dismissal and the listener call happen only inside success.
                ApiCallback callback = new ApiCallback() {
                    @Override
                    public void success(Object object) {
                        dismiss();
                        // The listener may be null; success then only dismisses.
                        if (listener != null) {
                            listener.onReceived();
                        }
                    }
                };
                // The shop request is used only when entry is 1 and a shop id is present. Any
                // other case, including entry 1 with an empty shop id, goes by page type.
                if (entry == 1 && StringUtils.isNotEmpty(shopId)) {
                    RequestHelper.getQueryWithListAlt(context, shopId, couponPubIds, callback);
                } else {
                    RequestHelper.getQueryWithList(context, "" + pageType, couponPubIds, callback);
                }
            }
        });
        // Shown from the constructor, centered over the anchor's window.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public interface OnReceiveListener {
        void onReceived();
    }
}
