/*
 * Binds a violation-order layout to eight nullable String variables, one text view each, plus a
 * button looked up by id. Each setter stores its value, sets its own dirty bit, notifies the
 * property and requests a rebind. executeBindings snapshots and clears the flags, then updates
 * only the text views whose mask matches. Every mask is the view's own bit OR'd with 0x100, the
 * bit invalidateAll sets, so a full invalidation refreshes all eight views while a single setter
 * refreshes one.
 */
package com.seldarel.xtapp_car_illegal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_main.R;

public class ActivityLpeccancyOrderBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only tv_button is looked up by id, at slot 9. The text views in slots 1 to 8 are filled
        // by mapBindings from the layout's bound views.
        sViewsWithIds.put(R.id.tv_button, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.widget.TextView tvFine;
    @NonNull
    private final android.widget.TextView tvPlateNumber;
    @NonNull
    private final android.widget.TextView tvIllegalReason;
    @NonNull
    private final android.widget.TextView tvIllegalTime;
    @NonNull
    private final android.widget.TextView tvReasonDetail;
    @NonNull
    private final android.widget.TextView tvScore;
    @NonNull
    private final android.widget.TextView tvCarType;
    @NonNull
    private final android.widget.TextView tvIllegalPlace;
    @NonNull
    public final android.widget.TextView tvButton;
    // variables
    @Nullable
    private String plateNumber;
    @Nullable
    private String carType;
    @Nullable
    private String illegalTime;
    @Nullable
    private String illegalPlace;
    @Nullable
    private String illegalReason;
    @Nullable
    private String reasonDetail;
    @Nullable
    private String fine;
    @Nullable
    private String score;

    public ActivityLpeccancyOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds 10 slots: the root at 0, eight bound text views at 1 to 8, and the
        // button at 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvFine = (android.widget.TextView) bindings[1];
        // Each bound view's tag is cleared once it has been mapped. tvButton, which is found by
        // id, keeps its tag.
        this.tvFine.setTag(null);
        this.tvPlateNumber = (android.widget.TextView) bindings[2];
        this.tvPlateNumber.setTag(null);
        this.tvIllegalReason = (android.widget.TextView) bindings[3];
        this.tvIllegalReason.setTag(null);
        this.tvIllegalTime = (android.widget.TextView) bindings[4];
        this.tvIllegalTime.setTag(null);
        this.tvReasonDetail = (android.widget.TextView) bindings[5];
        this.tvReasonDetail.setTag(null);
        this.tvScore = (android.widget.TextView) bindings[6];
        this.tvScore.setTag(null);
        this.tvCarType = (android.widget.TextView) bindings[7];
        this.tvCarType.setTag(null);
        this.tvIllegalPlace = (android.widget.TextView) bindings[8];
        this.tvIllegalPlace.setTag(null);
        this.tvButton = (android.widget.TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit layout: 0x1 plateNumber, 0x2 carType, 0x4 illegalTime, 0x8 illegalPlace, 0x10
     * illegalReason, 0x20 reasonDetail, 0x40 fine, 0x80 score, and 0x100 for invalidate-all. The
     * initial -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
            // 256 is 0x100, the bit just above the eight variable bits. Every mask in
            // executeBindings includes it, so all views refresh.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known id is routed to its setter, and that setter notifies with the same id. Any
        // other id returns false. A non-null value that is not a String throws ClassCastException
        // at the cast.
        if (39 == variableId) {
            setPlateNumber((String) variable);
        }
        else if (45 == variableId) {
            setCarType((String) variable);
        }
        else if (2 == variableId) {
            setIllegalTime((String) variable);
        }
        else if (53 == variableId) {
            setIllegalPlace((String) variable);
        }
        else if (20 == variableId) {
            setIllegalReason((String) variable);
        }
        else if (36 == variableId) {
            setReasonDetail((String) variable);
        }
        else if (30 == variableId) {
            setFine((String) variable);
        }
        else if (37 == variableId) {
            setScore((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the value before raising the bit means any pass that sees the bit also sees the new
     * value. Null is accepted and later shown as empty text through TextViewBindingAdapter.
     */
    public void setPlateNumber(@Nullable String PlateNumber) {
        this.plateNumber = PlateNumber;
        synchronized(this) {
            // The OR is made under the lock that executeBindings uses to read and reset the flags,
            // so a bit raised during a pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public void setCarType(@Nullable String CarType) {
        this.carType = CarType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    public void setIllegalTime(@Nullable String IllegalTime) {
        this.illegalTime = IllegalTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setIllegalPlace(@Nullable String IllegalPlace) {
        this.illegalPlace = IllegalPlace;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setIllegalReason(@Nullable String IllegalReason) {
        this.illegalReason = IllegalReason;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setReasonDetail(@Nullable String ReasonDetail) {
        this.reasonDetail = ReasonDetail;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setFine(@Nullable String Fine) {
        this.fine = Fine;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setScore(@Nullable String Score) {
        this.score = Score;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed atomically. Bits raised after this point wait for the
            // next rebind instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals so that the whole pass uses one set of values, even if a
        // setter runs meanwhile.
        java.lang.String plateNumber = this.plateNumber;
        java.lang.String carType = this.carType;
        java.lang.String illegalTime = this.illegalTime;
        java.lang.String illegalPlace = this.illegalPlace;
        java.lang.String illegalReason = this.illegalReason;
        java.lang.String reasonDetail = this.reasonDetail;
        java.lang.String fine = this.fine;
        java.lang.String score = this.score;

        // Example: setFine raises 0x40, and 0x40 & 0x140 is non-zero, so tvFine updates. That same
        // flag value is 0 against 0x101, so tvPlateNumber is left as it is.
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.tvFine, fine);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.tvPlateNumber, plateNumber);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            TextViewBindingAdapter.setText(this.tvIllegalReason, illegalReason);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.tvIllegalTime, illegalTime);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            TextViewBindingAdapter.setText(this.tvReasonDetail, reasonDetail);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            TextViewBindingAdapter.setText(this.tvScore, score);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            TextViewBindingAdapter.setText(this.tvCarType, carType);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            TextViewBindingAdapter.setText(this.tvIllegalPlace, illegalPlace);
        }
    }
    @NonNull
    public static ActivityLpeccancyOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_lpeccancy_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLpeccancyOrderBinding(bindingComponent, view);
    }
}
