/*
 * Drives three collapsible notice sections of an oil list footer from three booleans, each
 * switching an arrow image between an open and a closed drawable and showing or hiding its
 * dividers and body. Each setter stores its value, sets one dirty bit (1, 2 or 4), notifies
 * observers and requests a rebind. executeBindings later snapshots and clears the bits and updates
 * only the sections whose own bit, or the invalidate-all bit 8, is set. The three rl_ containers
 * are exposed as references and are not driven by any flag.
 */
package com.seldarel.xtapp_refueling.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FooterListviewOilBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 8 before any binding pass
     * runs.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private boolean noticeOpen;
    @Nullable
    private boolean priceOpen;
    @Nullable
    private boolean useOpen;
    @NonNull
    public final LinearLayout rlNotice;
    @NonNull
    public final LinearLayout rlPriceNotice;
    @NonNull
    public final LinearLayout rlUseNotice;
    @NonNull
    private final ImageView ivArrow1;
    @NonNull
    private final ImageView ivArrow2;
    @NonNull
    private final ImageView ivArrow3;
    @NonNull
    private final LinearLayout llSection2;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvNoticeLabel;
    @NonNull
    public final TextView tvNoticeValue;
    @NonNull
    private final View viewDivider1;
    @NonNull
    private final View viewDivider2;
    @NonNull
    private final View viewDivider3;
    @NonNull
    private final View viewDivider4;

    static {
        // Only these three views are found by id; the others get slots 1 to 10 from binding tags
        // in the layout, and together they fill the 14-slot array.
        sViewsWithIds.put(com.seldarel.xtapp_refueling.R.id.rl_notice, 11);
        sViewsWithIds.put(com.seldarel.xtapp_refueling.R.id.rl_usenotice, 12);
        sViewsWithIds.put(com.seldarel.xtapp_refueling.R.id.rl_pricenotice, 13);
    }

    public FooterListviewOilBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view driven by an expression has its binding tag cleared after mapping; the three
        // id-only containers are left untouched.
        this.rootLayout.setTag((Object) null);
        this.ivArrow1 = (ImageView) bindings[1];
        this.ivArrow1.setTag((Object) null);
        this.viewDivider1 = (View) bindings[2];
        this.viewDivider1.setTag((Object) null);
        this.viewDivider2 = (View) bindings[4];
        this.viewDivider2.setTag((Object) null);
        this.ivArrow2 = (ImageView) bindings[5];
        this.ivArrow2.setTag((Object) null);
        this.viewDivider3 = (View) bindings[6];
        this.viewDivider3.setTag((Object) null);
        this.llSection2 = (LinearLayout) bindings[7];
        this.llSection2.setTag((Object) null);
        this.viewDivider4 = (View) bindings[8];
        this.viewDivider4.setTag((Object) null);
        this.ivArrow3 = (ImageView) bindings[9];
        this.ivArrow3.setTag((Object) null);
        this.rlNotice = (LinearLayout) bindings[11];
        this.rlPriceNotice = (LinearLayout) bindings[13];
        this.rlUseNotice = (LinearLayout) bindings[12];
        this.tvNoticeLabel = (TextView) bindings[3];
        this.tvNoticeLabel.setTag((Object) null);
        this.tvNoticeValue = (TextView) bindings[10];
        this.tvNoticeValue.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 belongs to no variable, but masks 9, 10 and 12 in executeBindings each include
            // it, so this one bit refreshes all three sections.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A null value for ids 50 to 52 throws NullPointerException on unboxing, and a non-Boolean
        // throws ClassCastException; any other id returns false, telling the caller the variable
        // is not part of this layout.
        if (50 == variableId) {
            setNoticeOpen(((Boolean) variable).booleanValue());
        } else if (51 == variableId) {
            setUseOpen(((Boolean) variable).booleanValue());
        } else if (52 != variableId) {
            return false;
        } else {
            setPriceOpen(((Boolean) variable).booleanValue());
        }
        return true;
    }

    /**
     * The field is written before the lock is taken; it is the bit set under the lock that makes
     * the next executeBindings pass apply the new value.
     */
    public void setNoticeOpen(boolean noticeOpen) {
        this.noticeOpen = noticeOpen;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(50);
        // requestRebind schedules executeBindings rather than running it, so several setter calls
        // in a row are applied together in one pass.
        super.requestRebind();
    }

    public boolean getNoticeOpen() {
        return this.noticeOpen;
    }

    public void setUseOpen(boolean useOpen) {
        this.useOpen = useOpen;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    public boolean getUseOpen() {
        return this.useOpen;
    }

    public void setPriceOpen(boolean priceOpen) {
        this.priceOpen = priceOpen;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public boolean getPriceOpen() {
        return this.priceOpen;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Drawable ivArrow1DrawableOld;
        int viewDivider1DrawableGONEViewDivider1DrawableVISIBLE;
        int tvNoticeLabelVISIBLEViewDivider2GONE;
        Drawable ivArrow3DrawableOld;
        int tvNoticeValueTYPEVISIBLE;
        Drawable ivArrow2DrawableOld;
        int viewDivider3GONELlSection2VISIBLEViewDivider4VISIBLE;
        int viewDivider3Visibility;
        // Snapshotting and clearing under the setters' lock means a setter that runs after this
        // point marks its bit again and gets a pass of its own.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean noticeOpen = this.noticeOpen;
        boolean useOpen = this.useOpen;
        boolean priceOpen = this.priceOpen;
        // 9 is bit 1 (noticeOpen) plus bit 8 (invalidate all). For example, after
        // setNoticeOpen(true) the flags are 1, so this block runs and the notice arrow gets
        // recharge_openarrow.
        if ((dirtyFlags & 9) != 0) {
            if ((dirtyFlags & 9) != 0) {
                if (noticeOpen) {
                    dirtyFlags |= 41472;
                } else {
                    dirtyFlags |= 20736;
                }
            }
            if (noticeOpen) {
                ivArrow1DrawableOld = getDrawableFromResource(this.ivArrow1, com.seldarel.xtapp_refueling.R.drawable.recharge_openarrow);
            } else {
                ivArrow1DrawableOld = getDrawableFromResource(this.ivArrow1, com.seldarel.xtapp_refueling.R.drawable.back2);
            }
            // 8 and 0 are View.GONE and View.VISIBLE. Opening the notice hides divider 1 and shows
            // divider 2 and the label; closing does the reverse.
            viewDivider1DrawableGONEViewDivider1DrawableVISIBLE = noticeOpen ? 8 : 0;
            if (noticeOpen) {
                tvNoticeLabelVISIBLEViewDivider2GONE = 0;
            } else {
                tvNoticeLabelVISIBLEViewDivider2GONE = 8;
            }
        } else {
            // These defaults are never written to a view, because the apply block that reads them
            // is guarded by the same mask.
            ivArrow1DrawableOld = null;
            viewDivider1DrawableGONEViewDivider1DrawableVISIBLE = 0;
            tvNoticeLabelVISIBLEViewDivider2GONE = 0;
        }
        // 10 is bit 2 (useOpen) plus bit 8; this section drives ivArrow3 and tvNoticeValue.
        if ((dirtyFlags & 10) != 0) {
            if ((dirtyFlags & 10) != 0) {
                if (useOpen) {
                    dirtyFlags |= 160;
                } else {
                    dirtyFlags |= 80;
                }
            }
            if (useOpen) {
                tvNoticeValueTYPEVISIBLE = 0;
            } else {
                tvNoticeValueTYPEVISIBLE = 8;
            }
            if (useOpen) {
                ivArrow3DrawableOld = getDrawableFromResource(this.ivArrow3, com.seldarel.xtapp_refueling.R.drawable.recharge_openarrow);
            } else {
                ivArrow3DrawableOld = getDrawableFromResource(this.ivArrow3, com.seldarel.xtapp_refueling.R.drawable.back2);
            }
        } else {
            ivArrow3DrawableOld = null;
            tvNoticeValueTYPEVISIBLE = 0;
        }
        // 12 is bit 4 (priceOpen) plus bit 8. For example, setPriceOpen(false) gives flags 4:
        // llSection2 and divider 4 become GONE, divider 3 becomes VISIBLE and ivArrow2 shows
        // back2.
        if ((dirtyFlags & 12) != 0) {
            if ((dirtyFlags & 12) != 0) {
                if (priceOpen) {
                    dirtyFlags = ((dirtyFlags | 2048) | 131072) | 524288;
                } else {
                    dirtyFlags = ((dirtyFlags | 1024) | 65536) | 262144;
                }
            }
            if (priceOpen) {
                viewDivider3GONELlSection2VISIBLEViewDivider4VISIBLE = 0;
            } else {
                viewDivider3GONELlSection2VISIBLEViewDivider4VISIBLE = 8;
            }
            if (priceOpen) {
                ivArrow2DrawableOld = getDrawableFromResource(this.ivArrow2, com.seldarel.xtapp_refueling.R.drawable.recharge_openarrow);
            } else {
                ivArrow2DrawableOld = getDrawableFromResource(this.ivArrow2, com.seldarel.xtapp_refueling.R.drawable.back2);
            }
            // Divider 3 always takes the visibility opposite to llSection2 and divider 4.
            viewDivider3Visibility = priceOpen ? 8 : 0;
        } else {
            viewDivider3Visibility = 0;
            ivArrow2DrawableOld = null;
            viewDivider3GONELlSection2VISIBLEViewDivider4VISIBLE = 0;
        }
        // The apply steps reuse the section masks, so a section's views are written only in a pass
        // where their values were just computed.
        if ((9 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivArrow1, ivArrow1DrawableOld);
            this.viewDivider1.setVisibility(viewDivider1DrawableGONEViewDivider1DrawableVISIBLE);
            this.viewDivider2.setVisibility(tvNoticeLabelVISIBLEViewDivider2GONE);
            this.tvNoticeLabel.setVisibility(tvNoticeLabelVISIBLEViewDivider2GONE);
        }
        if ((12 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivArrow2, ivArrow2DrawableOld);
            this.viewDivider3.setVisibility(viewDivider3Visibility);
            this.llSection2.setVisibility(viewDivider3GONELlSection2VISIBLEViewDivider4VISIBLE);
            this.viewDivider4.setVisibility(viewDivider3GONELlSection2VISIBLEViewDivider4VISIBLE);
        }
        if ((10 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivArrow3, ivArrow3DrawableOld);
            this.tvNoticeValue.setVisibility(tvNoticeValueTYPEVISIBLE);
        }
    }

    @NonNull
    public static FooterListviewOilBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check mirrors the one on the refuelling screen binding; a mismatched or missing
        // tag throws RuntimeException instead of building a binding.
        if ("layout/footer_listview_oil_0".equals(view.getTag())) {
            return new FooterListviewOilBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
