/*
 * Binds one violation row to an observable XTPeccancyInfoModel: message, place, time, score, fine
 * and service amount, plus a check icon. setPeccancyInfo registers the model in observed slot 0,
 * so change notifications come back through onFieldChange and mark the row dirty. executeBindings
 * reads every model property in one pass when bit 0x1 (variable) or 0x2 (invalidate-all) is set.
 * It converts amounts and score through XTBindingConverters, picks the icon's visibility, drawable
 * and score colour, and writes all the views together. A null model leaves the strings null and
 * the icon hidden.
 */
package com.seldarel.xtapp_car_illegal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTPeccancyInfoModel;

public class AdapterPeccancyPayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 8 and 9 are found by id and left as public fields. Slots 1 to 7 are the bound
        // views that executeBindings writes.
        sViewsWithIds.put(R.id.rl_check, 8);
        sViewsWithIds.put(R.id.tv_server, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.widget.ImageView ivCheck;
    @NonNull
    private final android.widget.TextView tvPeccancyMsg;
    @NonNull
    private final android.widget.TextView tvPeccancyPlace;
    @NonNull
    private final android.widget.TextView tvPeccancyTime;
    @NonNull
    private final android.widget.TextView tvPeccancyScore;
    @NonNull
    private final android.widget.TextView tvPeccancyAmount;
    @NonNull
    private final android.widget.TextView tvServerAmount;
    @NonNull
    public final android.widget.RelativeLayout rlCheck;
    @NonNull
    public final android.widget.TextView tvServer;
    // variables
    @Nullable
    private XTPeccancyInfoModel peccancyInfo;

    public AdapterPeccancyPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument, 1, reserves one observed-field slot. setPeccancyInfo uses it as
        // local field 0.
        super(bindingComponent, root, 1);
        // The array holds 10 slots: root 0, bound views 1 to 7, and the id-mapped views 8 and 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.ivCheck = (android.widget.ImageView) bindings[1];
        this.ivCheck.setTag(null);
        this.tvPeccancyMsg = (android.widget.TextView) bindings[2];
        this.tvPeccancyMsg.setTag(null);
        this.tvPeccancyPlace = (android.widget.TextView) bindings[3];
        this.tvPeccancyPlace.setTag(null);
        this.tvPeccancyTime = (android.widget.TextView) bindings[4];
        this.tvPeccancyTime.setTag(null);
        this.tvPeccancyScore = (android.widget.TextView) bindings[5];
        this.tvPeccancyScore.setTag(null);
        this.tvPeccancyAmount = (android.widget.TextView) bindings[6];
        this.tvPeccancyAmount.setTag(null);
        this.tvServerAmount = (android.widget.TextView) bindings[7];
        this.tvServerAmount.setTag(null);
        this.rlCheck = (android.widget.RelativeLayout) bindings[8];
        this.tvServer = (android.widget.TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bits: 0x1 means peccancyInfo changed and 0x2 means invalidate-all. 0x4 to 0x80 are set only
     * in executeBindings' local copy to record which branch each condition took.
     */
    private long mDirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits just above the single variable bit, so a full invalidation satisfies
                // the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only id 5 is handled. Any other id returns false. A non-null value of another type
        // throws ClassCastException at the cast.
        if (5 == variableId) {
            setPeccancyInfo((XTPeccancyInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPeccancyInfo(@Nullable XTPeccancyInfoModel PeccancyInfo) {
        // Registering comes before the assignment, so changes on the new model and a replaced
        // model are tracked in slot 0 before the field points at it.
        updateRegistration(0, PeccancyInfo);
        this.peccancyInfo = PeccancyInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateRegistration. With one slot, any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onPeccancyChanged((XTPeccancyInfoModel) object, fieldId);
        }
        return false;
    }
    private boolean onPeccancyChanged(XTPeccancyInfoModel PeccancyInfo, int fieldId) {
        // Only fieldId 0 marks the row dirty and returns true. Notifications for any other field
        // id are ignored, so those views are not refreshed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ivCheckBooleanVisibleGone = 0;
        java.lang.String tvServerAmountPeccancyInfoServerAmountConverterToOrderPrice = null;
        java.lang.String tvPeccancyScorePeccancyInfoPeccancyScoreConverterToPeccancyScore = null;
        boolean peccancyInfoCheck = false;
        java.lang.String tvPeccancyAmountPeccancyInfoPeccancyAmountConverterToOrderPrice = null;
        java.math.BigDecimal peccancyInfoPeccancyAmount = null;
        boolean peccancyInfoIsShowCheck = false;
        java.lang.Integer peccancyInfoPeccancyScore = null;
        java.lang.String peccancyInfoPeccancyMsg = null;
        java.lang.String peccancyInfoPeccancyTime = null;
        java.lang.String peccancyInfoPeccancyPlace = null;
        java.math.BigDecimal peccancyInfoServerAmount = null;
        // The model is snapshotted into a local, and the defaults above are what the views receive
        // when it is null.
        com.seldarel.xtlib_net.Model.XTPeccancyInfoModel peccancyInfo = this.peccancyInfo;
        int tvPeccancyScoreTextColor = 0;
        android.graphics.drawable.Drawable ivCheckPeccancyInfoCheckDrawable = null;

        // Example: setPeccancyInfo raises 0x1 and invalidateAll raises 0x2. Either makes 0x3
        // non-zero, so every property is read again, never only the one that changed.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model these reads are skipped. showCheck and check stay false, and
            // amounts, score and text stay null, and are then passed into the converters as they
            // are.
            if (peccancyInfo != null) {
                // read peccancyInfo.serverAmount
                peccancyInfoServerAmount = peccancyInfo.getServerAmount();
                // read peccancyInfo.showCheck
                peccancyInfoIsShowCheck = peccancyInfo.isShowCheck();
                // read peccancyInfo.peccancyScore
                peccancyInfoPeccancyScore = peccancyInfo.getPeccancyScore();
                // read peccancyInfo.peccancyPlace
                peccancyInfoPeccancyPlace = peccancyInfo.getPeccancyPlace();
                // read peccancyInfo.check
                peccancyInfoCheck = peccancyInfo.isCheck();
                // read peccancyInfo.peccancyAmount
                peccancyInfoPeccancyAmount = peccancyInfo.getPeccancyAmount();
                // read peccancyInfo.peccancyTime
                peccancyInfoPeccancyTime = peccancyInfo.getPeccancyTime();
                // read peccancyInfo.peccancyMsg
                peccancyInfoPeccancyMsg = peccancyInfo.getPeccancyMsg();
            }

            if ((dirtyFlags & 0x3L) != 0) {
                // Marks 0x8 in the local flags when the check icon is to be shown, and 0x4 when it
                // is hidden. The visibility itself is computed below from the same boolean.
                if (peccancyInfoIsShowCheck) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Marks 0x80 for a checked row, which gets the selected drawable, and 0x40 for an
                // unchecked row, which gets the unselected drawable.
                if (peccancyInfoCheck) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read XTBindingConverters.converterToOrderPrice(peccancyInfo.serverAmount)
                tvServerAmountPeccancyInfoServerAmountConverterToOrderPrice = XTBindingConverters.converterToOrderPrice(peccancyInfoServerAmount);
                // read peccancyInfo.showCheck ? View.VISIBLE : View.GONE
                ivCheckBooleanVisibleGone = ((peccancyInfoIsShowCheck) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read XTBindingConverters.converterToPeccancyScoreColor(peccancyInfo.peccancyScore)
                boolean peccancyInfoPeccancyScoreConverterToPeccancyScoreColor = XTBindingConverters.converterToPeccancyScoreColor(peccancyInfoPeccancyScore);
                // read XTBindingConverters.converterToPeccancyScore(peccancyInfo.peccancyScore)
                tvPeccancyScorePeccancyInfoPeccancyScoreConverterToPeccancyScore = XTBindingConverters.converterToPeccancyScore(peccancyInfoPeccancyScore);
                // read peccancyInfo.check ? @drawable/peccancy_icon_selected : @drawable/peccancy_icon_unselected
                ivCheckPeccancyInfoCheckDrawable = (peccancyInfoCheck) ? (getDrawableFromResource(this.ivCheck, R.drawable.peccancy_icon_selected)) : (getDrawableFromResource(this.ivCheck, R.drawable.peccancy_icon_unselected));
                // read XTBindingConverters.converterToOrderPrice(peccancyInfo.peccancyAmount)
                tvPeccancyAmountPeccancyInfoPeccancyAmountConverterToOrderPrice = XTBindingConverters.converterToOrderPrice(peccancyInfoPeccancyAmount);

                // Marks 0x20 when the score colour converter returns true and 0x10 otherwise. The
                // colour is then tvA22327 from the main module's R in the first case and tv111111
                // from this module's R in the second.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (peccancyInfoPeccancyScoreConverterToPeccancyScoreColor) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read XTBindingConverters.converterToPeccancyScoreColor(peccancyInfo.peccancyScore) ? @color/tvA22327 : @color/tv111111
                tvPeccancyScoreTextColor = (peccancyInfoPeccancyScoreConverterToPeccancyScoreColor) ? (getColorFromResource(this.tvPeccancyScore, com.seldarel.xtapp_main.R.color.tvA22327)) : (getColorFromResource(this.tvPeccancyScore, R.color.tv111111));
        }

        // All seven bound views are written together whenever the row is dirty, with no per-view
        // masks. Colour is set before the score text, and visibility before the drawable.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivCheck.setVisibility(ivCheckBooleanVisibleGone);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCheck, ivCheckPeccancyInfoCheckDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeccancyMsg, peccancyInfoPeccancyMsg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeccancyPlace, peccancyInfoPeccancyPlace);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeccancyTime, peccancyInfoPeccancyTime);
            this.tvPeccancyScore.setTextColor(tvPeccancyScoreTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeccancyScore, tvPeccancyScorePeccancyInfoPeccancyScoreConverterToPeccancyScore);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeccancyAmount, tvPeccancyAmountPeccancyInfoPeccancyAmountConverterToOrderPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvServerAmount, tvServerAmountPeccancyInfoServerAmountConverterToOrderPrice);
        }
    }
    @NonNull
    public static AdapterPeccancyPayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker is accepted. Any other tag throws, so
        // bind() fails on a view that was inflated from a different layout.
        if (!"layout/adapter_peccancy_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterPeccancyPayBinding(bindingComponent, view);
    }
}
