/*
 * Drives a grouped RecyclerView of hotel rooms: each room is a group whose header shows its name,
 * first image, starting price and description, and whose children are its price plans, listed only
 * while the room's expand flag is set. The expand flag lives in each XTHotelRoomModel, so
 * expandRoom and collapseRoom change the model and then notify the base adapter, which reads the
 * new child count through getChildrenCount. Booking goes out through OnBookClickListener, wired
 * only on plans marked not sold out.
 */
package com.seldarel.xtapp_hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_base.Loader.XTILoader;
import com.seldarel.xtlib_base.View.groupeRecyclerdAdapter.adapter.GroupedRecyclerAdapter;
import com.seldarel.xtlib_base.View.groupeRecyclerdAdapter.holder.BaseViewHolder;
import com.seldarel.xtlib_net.Model.XTHotelRoomModel;
import com.seldarel.xtlib_net.Model.XTHotelRoomPriceInfoModel;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

/**
 * 酒店详情的房间列表的adapter
 */
public class RoomAdapter extends GroupedRecyclerAdapter {

    /**
     * Held by reference; the expand state of each group is stored in these models, not in the
     * adapter.
     */
    private List<XTHotelRoomModel> roomList;
    private OnBookClickListener listener;

    public RoomAdapter(Context context, List<XTHotelRoomModel> roomList) {
        super(context);
        this.roomList = roomList;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups.
        return roomList == null ? 0 : roomList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // A collapsed room reports zero children, as does an expanded room with null plans; an
        // expanded room with three plans yields 3 child rows.
        if (isRoomExpanded(groupPosition))
            count = roomList.get(groupPosition).getInfoModels() == null ? 0 : roomList.get(groupPosition).getInfoModels().size();

        return count;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_lhotel_details_roomgroup;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_lhotel_details_room;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        final XTHotelRoomModel room = roomList.get(groupPosition);

        // An empty name leaves whatever text the recycled header view last showed, since the
        // TextView is not cleared.
        if (StringUtils.isNotEmpty(room.getRoonName()))
            holder.setText(R.id.tv_name, room.getRoonName());

        ImageView ivImage = (ImageView) holder.itemView.findViewById(R.id.iv_image);
        // Only the first image is shown; an empty image list shows the fixed no-picture drawable
        // instead.
        if (room.getRoomImages().size() > 0) {
            LoaderManager.getLoader().load(ivImage, room.getRoomImages().get(0),
                    XTILoader.Options.defaults().setScaleType(XTILoader.Options.TScaleType.ECenterCrop).setPlaceholder(R.drawable.home_mrtp2).setError(R.drawable.home_mrtp2));
        } else {
            ivImage.setImageResource(R.drawable.hotel_icon_pic_null2);
        }

        if (StringUtils.isNotEmpty(room.getCost())) {
            // For a cost of 300 the text is "¥300起" (length 5): index 0 and index 4 each get a 10
            // dp size, and index 4 also gets the grey colour, so the digits keep the view's own
            // size.
            String priceStr = "¥" + room.getCost() + "起";
            SpannableStringBuilder priceNew = new SpannableStringBuilder(priceStr);
            AbsoluteSizeSpan size = new AbsoluteSizeSpan(DensityUtils.dip2px(context, 10));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#a2a2a2"));
            AbsoluteSizeSpan size2 = new AbsoluteSizeSpan(DensityUtils.dip2px(context, 10));
            priceNew.setSpan(colorSpan, priceStr.length() - 1 , priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            priceNew.setSpan(size2, priceStr.length() - 1 , priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            priceNew.setSpan(size, 0 , 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView tvPrice = (TextView) holder.itemView.findViewById(R.id.tv_price);
            tvPrice.setText(priceNew);
        }

        if (StringUtils.isNotEmpty(room.getRoomDescription()))
            holder.setText(R.id.tv_des, room.getRoomDescription());

        // The arrow points up while expanded and down while collapsed, following the model's
        // expand flag.
        holder.setImageResource(R.id.iv_arrow, room.isExpand() ? R.drawable.hotel_icon_pullup : R.drawable.hotel_icon_pulldown);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final XTHotelRoomModel room = roomList.get(groupPosition);
        // Children are counted only when getInfoModels is non-null, per getChildrenCount, so this
        // index stays within that list.
        final XTHotelRoomPriceInfoModel priceInfo = room.getInfoModels().get(childPosition);

        if (StringUtils.isNotEmpty(priceInfo.getProductRoomName()))
            holder.setText(R.id.tv_name, priceInfo.getProductRoomName());

        if (StringUtils.isNotEmpty(priceInfo.getRoomDescription()))
            holder.setText(R.id.tv_des, priceInfo.getRoomDescription());

        if (StringUtils.isNotEmpty(priceInfo.getCost())) {
            // Unlike the header price, no suffix or colour is added; only the currency sign at
            // index 0 is shrunk to 10 dp.
            String priceStr = "¥" + priceInfo.getCost();
            SpannableStringBuilder priceNew = new SpannableStringBuilder(priceStr);
            AbsoluteSizeSpan size = new AbsoluteSizeSpan(DensityUtils.dip2px(context, 10));
            priceNew.setSpan(size, 0 , 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView tvPrice = (TextView) holder.itemView.findViewById(R.id.tv_price);
            tvPrice.setText(priceNew);
        }
        if (StringUtils.isNotEmpty(priceInfo.getRefundRuleTypeContent()))
            holder.setText(R.id.tv_cancel, priceInfo.getRefundRuleTypeContent());

        //是否售罄 0否，1是
        RelativeLayout rlSell = (RelativeLayout) holder.itemView.findViewById(R.id.rl_sell);
        // Cleared first because holders are recycled: without it, a sold-out row could keep the
        // booking listener of a row bound earlier.
        rlSell.setOnClickListener(null);
        if (StringUtils.isNotEmpty(priceInfo.getIsSellOut())) {
            // Only "0" arms booking; "1" shows the sold-out icon with no listener, and any other
            // value leaves the icon from the previous bind.
            if (priceInfo.getIsSellOut().equals("0")) {
                holder.setImageResource(R.id.iv_sell, R.drawable.hotel_icon_detail_book);
                rlSell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // room and priceInfo are captured at bind time, while listener is read at
                        // click time, so a listener set later through setOnBookClickListener still
                        // receives clicks.
                        if (listener != null)
                            listener.onBookClick(room, priceInfo);
                    }
                });
            } else if (priceInfo.getIsSellOut().equals("1")) {
                holder.setImageResource(R.id.iv_sell, R.drawable.hotel_icon_detail_soldout);
            }
        }
    }

    /**
     * 是否展开房间信息
     * @param position
     */
    public boolean isRoomExpanded(int position) {
        return roomList.get(position).isExpand();
    }

    //展开房间
    public void expandRoom(int groupPosition) {
        expandRoom(groupPosition, false);
    }

    /**
     * animate chooses between notifying only this group's inserted children and a full refresh;
     * the model flag is set first so getChildrenCount already reports the new count when the base
     * adapter asks.
     */
    public void expandRoom(int groupPosition, boolean animate) {
        roomList.get(groupPosition).setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    //收起房间
    public void collapseRoom(int groupPosition) {
        collapseRoom(groupPosition, false);
    }

    /**
     * Mirrors expandRoom with the flag cleared before notifying either the removal or a full
     * refresh.
     */
    public void collapseRoom(int groupPosition, boolean animate) {
        roomList.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void setOnBookClickListener(OnBookClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for tapping the booking area of an available price plan; it receives the room group
     * and the chosen plan.
     */
    public interface OnBookClickListener {
        void onBookClick(XTHotelRoomModel room, XTHotelRoomPriceInfoModel priceInfo);
    }
}
