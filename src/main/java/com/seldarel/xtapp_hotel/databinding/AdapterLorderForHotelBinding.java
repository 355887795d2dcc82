/*
 * Binds a hotel order model to one row of an order list: order number, status, room image, hotel
 * name, date and price. setOrder, or setVariable with id 5, registers the order under local field
 * 0 and sets dirty bit 0x1. onFieldChange sets the same bit when the order reports field id 0.
 * executeBindings reads raw fields from the order, formats most of them through
 * XTBindingConverters and writes all six views. The delete and order buttons are public fields
 * that no binding step ever writes.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;

public class AdapterLorderForHotelBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The two buttons sit at slots 7 and 8 and are found by id. The six bound views are found by
     * tag at slots 1–6, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView deleteButton;
    @NonNull
    public final TextView orderButton;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView orderNoText;
    @NonNull
    private final TextView orderStatusText;
    @NonNull
    private final ImageView roomImage;
    @NonNull
    private final TextView hotelNameText;
    @NonNull
    private final TextView orderDateText;
    @NonNull
    private final TextView priceText;
    @Nullable
    private XTHotelOrderModel mOrder;
    /**
     * Bit 0x1 marks an order change and bit 0x2 a full refresh. The constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_del_order, 7);
        sViewsWithIds.put(R.id.btn_order, 8);
    }

    public AdapterLorderForHotelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the single observable slot used for the order.
        super(bindingComponent, root, 1);
        // The 9 slots cover the root, six tagged views and two buttons.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.deleteButton = (TextView) bindings[7];
        this.orderButton = (TextView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.orderNoText = (TextView) bindings[1];
        this.orderNoText.setTag(null);
        this.orderStatusText = (TextView) bindings[2];
        this.orderStatusText.setTag(null);
        this.roomImage = (ImageView) bindings[3];
        this.roomImage.setTag(null);
        this.hotelNameText = (TextView) bindings[4];
        this.hotelNameText.setTag(null);
        this.orderDateText = (TextView) bindings[5];
        this.orderDateText.setTag(null);
        this.priceText = (TextView) bindings[6];
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // executeBindings tests the mask 0x3, so this bit alone causes a full write.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 5 is the order variable; any other id returns false.
            case 5:
                setOrder((XTHotelOrderModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setOrder(@Nullable XTHotelOrderModel Order) {
        // Moves the change listener to the new order under local id 0.
        updateRegistration(0, Order);
        this.mOrder = Order;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeOrder((XTHotelOrderModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOrder(XTHotelOrderModel Order, int fieldId) {
        // Only field id 0 marks the binding dirty and returns true.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under the lock means a change that arrives during the
            // writes is kept for the next pass.
            mDirtyFlags = 0;
        }
        String orderDate = null;
        String orderStatus = null;
        String orderState = null;
        String hotelPrice = null;
        String orderOrderNo = null;
        String hotelModelRoomImageOrderRoomImage = null;
        String orderHotelName = null;
        XTHotelOrderModel order = mOrder;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null order, every raw string stays null. The converters below still run: the
            // date converter gets the null order itself, and the others get null strings.
            if (order != null) {
                // read order.roomImage
                hotelModelRoomImageOrderRoomImage = order.getRoomImage();
                // read order.totalCost
                hotelPrice = order.getTotalCost();
                // read order.hotelOrderId
                orderOrderNo = order.getHotelOrderId();
                // read order.orderState
                orderState = order.getOrderState();
                // read order.hotelName
                orderHotelName = order.getHotelName();
            }

            // order#HotelOrderDate
            orderDate = XTBindingConverters.converterToHotelOrderDate(order);
            // read order.totalCost#PriceToHotelPrice
            hotelPrice = XTBindingConverters.converterToHotelPrice(hotelPrice);
            // read order.hotelOrderId#OrderNo
            orderOrderNo = XTBindingConverters.converterToHotelOrderNo(orderOrderNo);
            // read order.orderState#OrderStatus
            orderStatus = XTBindingConverters.converterToHotelOrderStatus(orderState);
        }
        // The hotel name is written exactly as read, while the room image string goes to
        // displayImage, which loads the picture into roomImage.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.orderNoText, orderOrderNo);
            TextViewBindingAdapter.setText(this.orderStatusText, orderStatus);
            XTBindingConverters.displayImage(this.roomImage, hotelModelRoomImageOrderRoomImage);
            TextViewBindingAdapter.setText(this.hotelNameText, orderHotelName);
            TextViewBindingAdapter.setText(this.orderDateText, orderDate);
            TextViewBindingAdapter.setText(this.priceText, hotelPrice);
        }
    }

    @NonNull
    public static AdapterLorderForHotelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root's tag names this layout.
        if (!"layout/adapter_lorder_for_hotel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterLorderForHotelBinding(bindingComponent, view);
    }

}
