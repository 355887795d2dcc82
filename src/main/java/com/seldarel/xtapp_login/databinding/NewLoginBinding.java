/*
 * Styles two step labels in a login header from two booleans. Each setter stores its value, sets
 * its dirty bit and schedules a rebind. executeBindings() takes and clears the bits under a lock
 * and recomputes only the groups whose own bit or the all-dirty bit 0x4 is set. The pairing is
 * crosswise: firstStepActive styles tvSecond and ivSecondIcon, while secondStepActive styles
 * tvFirst and ivFirstIcon. The constructor maps nine view slots and marks everything dirty, so the
 * first pass styles both labels.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

/**
 * Only the two labels and their icons are bound. The close button, the two step rows and the
 * content frame are public fields for callers to use directly.
 */
public class NewLoginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sparseIds = new SparseIntArray();
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final ImageView ivFirstIcon;
    @NonNull
    private final ImageView ivSecondIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RelativeLayout rlFirst;
    @NonNull
    public final RelativeLayout rlTwo;
    @NonNull
    public final TextView tvFirst;
    /**
     * Change this only through setFirstStepActive; a direct write sets no dirty bit, so the views
     * stay as they were.
     */
    @Nullable
    private boolean firstStepActive;
    @NonNull
    public final TextView tvSecond;
    @Nullable
    private boolean secondStepActive;
    /**
     * Starts with every bit set. The constructor replaces this with the all-dirty bit through
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        // Views found by id fill slots 5 to 8. The tagged labels and icons fill slots 1 to 4, and
        // the root is slot 0.
        sparseIds.put(R.id.iv_close, 5);
        sparseIds.put(R.id.rl_first, 6);
        sparseIds.put(R.id.rl_two, 7);
        sparseIds.put(com.seldarel.xtlib_net.R.id.fl_content, 8);
    }

    public NewLoginBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, sparseIds);
        this.rootFrame = (android.widget.FrameLayout) bindings[8];
        this.ivClose = (android.widget.ImageView) bindings[5];
        this.ivFirstIcon = (android.widget.ImageView) bindings[2];
        this.ivFirstIcon.setTag(null);
        this.ivSecondIcon = (android.widget.ImageView) bindings[4];
        this.ivSecondIcon.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlFirst = (android.widget.RelativeLayout) bindings[6];
        this.rlTwo = (android.widget.RelativeLayout) bindings[7];
        this.tvFirst = (android.widget.TextView) bindings[1];
        this.tvFirst.setTag(null);
        this.tvSecond = (android.widget.TextView) bindings[3];
        this.tvSecond.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 lies in both masks, 0x5 and 0x6, so the next pass restyles both labels. The plain
     * assignment drops any pending single bits, which that pass covers anyway.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set; executeBindings() clears them all.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The cast unboxes the object, so null or a non-Boolean value throws. An unknown id
        // returns false and changes nothing.
        if (54 == variableId) {
            setFirstStepActive((boolean) variable);
        } else if (11 == variableId) {
            setSecondStepActive((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the value before setting bit 0x1 so the scheduled pass reads it. ORing keeps a
     * pending bit for the other step.
     */
    public void setFirstStepActive(boolean FirstStepActive) {
        this.firstStepActive = FirstStepActive;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * Same pattern with bit 0x2, which only the mask 0x6 matches.
     */
    public void setSecondStepActive(boolean SecondStepActive) {
        this.secondStepActive = SecondStepActive;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable object is registered, since the super constructor receives
        // 0.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so a setter that runs during this pass schedules
        // a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean firstStepActive = this.firstStepActive;
        boolean secondStepActive = this.secondStepActive;
        float tvSecondTextSize;
        int ivSecondIconVisibility;
        int tvSecondTextColor;
        // Mask 0x5 is firstStepActive's bit 0x1 plus the all-dirty bit. Example:
        // setSecondStepActive(true) on a clean binding leaves 0x2. Then 0x5 & 0x2 = 0 leaves
        // tvSecond alone, while 0x6 & 0x2 = 2 restyles tvFirst.
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (firstStepActive) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
            }
            if (firstStepActive) {
                // getDimension gives the resource size in pixels: font_24 when active, font_20
                // when inactive.
                tvSecondTextSize = tvSecond.getResources().getDimension(com.seldarel.xtapp_login.R.dimen.font_24);
            } else {
                tvSecondTextSize = tvSecond.getResources().getDimension(com.seldarel.xtapp_login.R.dimen.font_20);
            }
            tvSecondTextColor = ((firstStepActive) ? getColorFromResource(tvSecond, com.seldarel.xtapp_login.R.color.white) : getColorFromResource(tvSecond, com.seldarel.xtapp_login.R.color.white_transparent));
            // GONE takes the icon out of the layout while the step is inactive.
            ivSecondIconVisibility = firstStepActive ? View.VISIBLE : View.GONE;
        } else {
            // Placeholders for definite assignment; the apply block below uses the same mask, so
            // they never reach a view.
            tvSecondTextSize = 0.0F;
            ivSecondIconVisibility = 0;
            tvSecondTextColor = 0;
        }
        float tvFirstTextSize;
        int ivFirstIconVisibility;
        int tvFirstTextColor;
        // Mask 0x6 is secondStepActive's bit 0x2 plus the all-dirty bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (secondStepActive) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x2000L;
                }
            }
            if (secondStepActive) {
                tvFirstTextSize = tvFirst.getResources().getDimension(com.seldarel.xtapp_login.R.dimen.font_24);
            } else {
                tvFirstTextSize = tvFirst.getResources().getDimension(com.seldarel.xtapp_login.R.dimen.font_20);
            }
            ivFirstIconVisibility = secondStepActive ? View.VISIBLE : View.GONE;
            tvFirstTextColor = ((secondStepActive) ? getColorFromResource(tvFirst, com.seldarel.xtapp_login.R.color.white) : getColorFromResource(tvFirst, com.seldarel.xtapp_login.R.color.white_transparent));
        } else {
            tvFirstTextColor = 0;
            ivFirstIconVisibility = 0;
            tvFirstTextSize = 0.0F;
        }
        // Each group is written only under the mask that computed it, so a skipped label keeps its
        // current style.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivFirstIcon.setVisibility(ivFirstIconVisibility);
            this.tvFirst.setTextColor(tvFirstTextColor);
            // The adapter applies the size in pixels, matching the pixel value that getDimension
            // produced.
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvFirst, tvFirstTextSize);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.ivSecondIcon.setVisibility(ivSecondIconVisibility);
            this.tvSecond.setTextColor(tvSecondTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvSecond, tvSecondTextSize);
        }
    }

    @NonNull
    public static NewLoginBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is accepted; any other throws with the found
        // tag in the message.
        if (!"layout/activity_lnew_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewLoginBinding(bindingComponent, view);
    }
    // flag mapping
    //   flag 0 (0x1L): firstStepActive
    //   flag 1 (0x2L): secondStepActive
    //   flag 2 (0x4L): all bindings dirty
}
