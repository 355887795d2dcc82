/*
 * Binds a hotel model to one hotel row: an image, a name and an introduction text. setHotel, or
 * setVariable with id 5, registers the hotel under local field 0 and sets dirty bit 0x1.
 * onFieldChange sets the same bit when the hotel reports field id 0. executeBindings reads the
 * model and writes the three views, loading the image through XTBindingConverters.hotelImage. The
 * star view, price text and price sign are found by id and never written here, so callers fill
 * them through the public fields.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.view.StarView;
import com.seldarel.xtlib_net.Model.XTHotelModel;

public class LayoutForHotelItemViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the star view, price and price sign to slots 4–6. The image, name and introduction are
     * found by tag at slots 1–3, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView hotelImage;
    @NonNull
    public final TextView hotelName;
    @NonNull
    public final TextView introduceText;
    @NonNull
    public final TextView priceSignText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final StarView starView;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private XTHotelModel mHotel;
    /**
     * Bit 0x1 marks a hotel change and bit 0x2 a full refresh. The constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hotel_start_view, 4);
        sViewsWithIds.put(R.id.hotel_price_tv, 5);
        sViewsWithIds.put(R.id.hotel_price_sign, 6);
    }

    public LayoutForHotelItemViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the observable slot used for the hotel model.
        super(bindingComponent, root, 1);
        // The 7 slots are the root, three tagged views and three id-mapped views. Only the tagged
        // views and the root have their tags cleared below.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.hotelImage = (ImageView) bindings[1];
        this.hotelImage.setTag(null);
        this.hotelName = (TextView) bindings[2];
        this.hotelName.setTag(null);
        this.introduceText = (TextView) bindings[3];
        this.introduceText.setTag(null);
        this.priceSignText = (TextView) bindings[6];
        this.priceText = (TextView) bindings[5];
        this.starView = (StarView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Because executeBindings tests the mask 0x3, this bit alone rewrites all three bound
            // views.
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
            // Id 5 is the hotel variable; any other id returns false and changes nothing.
            case 5:
                setHotel((XTHotelModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setHotel(@Nullable XTHotelModel Hotel) {
        // Moves the change listener from any previous hotel to this one under local id 0.
        updateRegistration(0, Hotel);
        this.mHotel = Hotel;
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
                return onChangeHotel((XTHotelModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHotel(XTHotelModel Hotel, int fieldId) {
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
            // Taking and clearing the flags under the lock keeps a change that arrives during the
            // writes for the next pass.
            mDirtyFlags = 0;
        }
        String hotelModelHotelImageHotelHotelImage = null;
        String hotelIncludes = null;
        String hotelModelHotelNameHotelHotelName = null;
        XTHotelModel hotel = mHotel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null hotel, the image string and the name stay null. The introduction
            // converter still runs and receives the null hotel.
            if (hotel != null) {
                // read hotel.hotelImage
                hotelModelHotelImageHotelHotelImage = hotel.getHotelImage();
                // read hotel.hotelName
                hotelModelHotelNameHotelHotelName = hotel.getHotelName();
            }

            // read hotel#HotelIntroduce
            hotelIncludes = XTBindingConverters.converterToHotelIntroduce(hotel);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passes the raw image string to XTBindingConverters.hotelImage, which loads it into
            // the image view.
            XTBindingConverters.hotelImage(this.hotelImage, hotelModelHotelImageHotelHotelImage);
            TextViewBindingAdapter.setText(this.hotelName, hotelModelHotelNameHotelHotelName);
            TextViewBindingAdapter.setText(this.introduceText, hotelIncludes);
        }
    }

    @NonNull
    public static LayoutForHotelItemViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root's tag names this layout.
        if (!"layout/layout_for_hotel_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutForHotelItemViewBinding(bindingComponent, view);
    }

}
