/*
 * Renders a configurable header row of the oil list from eleven bound variables. Five strings fill
 * text views, and six booleans set visibilities, a background for ivJian, a pull arrow image and
 * single-line ellipsizing. Each setter stores its value, sets its own dirty bit (from 1 up to
 * 1024), notifies observers and requests a rebind. executeBindings snapshots and clears the bits,
 * derives values for each dirty variable and writes only the views whose mask matches. Bit 2048,
 * set by invalidateAll, is in every mask, so the first pass writes everything. The id-only views
 * ivAdd and rlYouhuiArrow are exposed for the caller to handle directly.
 */
package com.seldarel.xtapp_refueling.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HeaderListviewOilBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 2048 before the first
     * binding pass.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private boolean arrowDown;
    @Nullable
    private boolean hasPrice;
    @Nullable
    private boolean open;
    @Nullable
    private boolean pullUp;
    @Nullable
    private boolean showBottom;
    @Nullable
    private boolean showRight;
    @Nullable
    private String leftText;
    @Nullable
    private String rightText;
    @Nullable
    private String subtitle;
    @Nullable
    private String title;
    @Nullable
    private String youhuiText;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivJian;
    @NonNull
    public final RelativeLayout rlYouhuiArrow;
    @NonNull
    private final LinearLayout llBottom;
    @NonNull
    private final LinearLayout llLeft;
    @NonNull
    private final LinearLayout llRight;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout rlBottom;
    @NonNull
    private final RelativeLayout rlTop;
    @NonNull
    private final TextView tvRight;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvTitleLeft;
    @NonNull
    private final TextView tvYouhuiValue;
    @NonNull
    private final ImageView ivPullArrow;

    static {
        // img_add and rl_youhui_arrow take slots 13 and 14; slots 1 to 12 come from binding tags
        // in the layout, and together they fill the 15-slot array.
        sViewsWithIds.put(com.seldarel.xtapp_refueling.R.id.img_add, 13);
        sViewsWithIds.put(com.seldarel.xtapp_refueling.R.id.rl_youhui_arrow, 14);
    }

    public HeaderListviewOilBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // ivAdd keeps its tag because no expression drives it; every view bound below has its
        // binding tag cleared after mapping.
        this.ivAdd = (ImageView) bindings[13];
        this.ivJian = (ImageView) bindings[5];
        this.ivJian.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.rlTop = (RelativeLayout) bindings[1];
        this.rlTop.setTag((Object) null);
        this.llLeft = (LinearLayout) bindings[10];
        this.llLeft.setTag((Object) null);
        this.tvTitleLeft = (TextView) bindings[11];
        this.tvTitleLeft.setTag((Object) null);
        this.ivPullArrow = (ImageView) bindings[12];
        this.ivPullArrow.setTag((Object) null);
        this.rlBottom = (RelativeLayout) bindings[2];
        this.rlBottom.setTag((Object) null);
        this.tvTitle = (TextView) bindings[3];
        this.tvTitle.setTag((Object) null);
        this.tvSubtitle = (TextView) bindings[4];
        this.tvSubtitle.setTag((Object) null);
        this.llRight = (LinearLayout) bindings[7];
        this.llRight.setTag((Object) null);
        this.llBottom = (LinearLayout) bindings[8];
        this.llBottom.setTag((Object) null);
        this.tvRight = (TextView) bindings[9];
        this.tvRight.setTag((Object) null);
        this.rlYouhuiArrow = (RelativeLayout) bindings[14];
        this.tvYouhuiValue = (TextView) bindings[6];
        this.tvYouhuiValue.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2048 is the bit just above the eleven setter bits (1 to 1024). Each apply mask in
            // executeBindings is 2048 plus one setter bit, so invalidating marks every group at
            // once.
            this.mDirtyFlags = 2048;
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
        // Each id routes to one setter. Boolean ids throw NullPointerException on a null value
        // when unboxed and ClassCastException on a wrong type, String ids accept null, and an
        // unknown id returns false.
        if (49 == variableId) {
            setOpen(((Boolean) variable).booleanValue());
        } else if (8 == variableId) {
            setTitle((String) variable);
        } else if (9 == variableId) {
            setSubtitle((String) variable);
        } else if (58 == variableId) {
            setLeftText((String) variable);
        } else if (46 == variableId) {
            setHasPrice(((Boolean) variable).booleanValue());
        } else if (17 == variableId) {
            setArrowDown(((Boolean) variable).booleanValue());
        } else if (23 == variableId) {
            setYouhuiText((String) variable);
        } else if (10 == variableId) {
            setShowRight(((Boolean) variable).booleanValue());
        } else if (24 == variableId) {
            setPullUp(((Boolean) variable).booleanValue());
        } else if (7 == variableId) {
            setRightText((String) variable);
        } else if (47 != variableId) {
            return false;
        } else {
            setShowBottom(((Boolean) variable).booleanValue());
        }
        return true;
    }

    /**
     * Every setter here uses the same order: store the field, set its bit under the lock, notify
     * with its id, then schedule a rebind. The bit is the only thing executeBindings reads to
     * decide what to refresh, so a value stored without it would not reach the views until some
     * other bit triggered that group.
     */
    public void setOpen(boolean open) {
        this.open = open;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    public boolean getOpen() {
        return this.open;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setLeftText(@Nullable String leftText) {
        this.leftText = leftText;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public String getLeftText() {
        return this.leftText;
    }

    public void setHasPrice(boolean hasPrice) {
        this.hasPrice = hasPrice;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setArrowDown(boolean arrowDown) {
        this.arrowDown = arrowDown;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setYouhuiText(@Nullable String youhuiText) {
        this.youhuiText = youhuiText;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setShowRight(boolean showRight) {
        this.showRight = showRight;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setPullUp(boolean pullUp) {
        this.pullUp = pullUp;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public boolean getPullUp() {
        return this.pullUp;
    }

    public void setRightText(@Nullable String rightText) {
        this.rightText = rightText;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public boolean getShowBottom() {
        return this.showBottom;
    }

    public boolean getShowRight() { return this.showRight; }

    public String getRightText() { return this.rightText; }

    public String getTitle() { return this.title; }

    public String getSubtitle() { return this.subtitle; }

    public String getYouhuiText() { return this.youhuiText; }

    public boolean getHasPrice() { return this.hasPrice; }

    public boolean getArrowDown() { return this.arrowDown; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Drawable ivJianDrAWABLE_BACKROtatingTRUEIvJianDrAWABLEBACKROtatingFALSE;
        Drawable ivPullArrowDrawable;
        TextUtils.TruncateAt tvTitleLeftTRUNCATEEND;
        // Snapshotting and clearing under the setters' lock means any setter running after this
        // point marks its bit again and triggers a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean open = this.open;
        String title = this.title;
        String subtitle = this.subtitle;
        // These three ints start at 0 (View.VISIBLE) and keep it when their variable is clean; the
        // apply blocks that read them use the same masks, so the default is never written.
        int llLeftVISIBLEViewDivider3VISIBLE = 0;
        String leftText = this.leftText;
        boolean hasPrice = this.hasPrice;
        int rlTopVisibility = 0;
        boolean arrowDown = this.arrowDown;
        String youhuiText = this.youhuiText;
        boolean showRight = this.showRight;
        boolean pullUp = this.pullUp;
        String rightText = this.rightText;
        boolean showBottom = this.showBottom;
        int rlBottomVisibility = 0;
        // 2049 is bit 1 (open) plus 2048. Open shows llLeft (0 is VISIBLE); closed sets it GONE
        // (8).
        if ((dirtyFlags & 2049) != 0) {
            if ((dirtyFlags & 2049) != 0) {
                if (open) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
            llLeftVISIBLEViewDivider3VISIBLE = open ? 0 : 8;
        }
        int llRightVISIBLE;
        // 2064 is bit 16 (hasPrice) plus 2048; hasPrice true shows llRight and false hides it.
        if ((dirtyFlags & 2064) != 0) {
            if ((dirtyFlags & 2064) != 0) {
                if (hasPrice) {
                    dirtyFlags |= 131072;
                } else {
                    dirtyFlags |= 65536;
                }
            }
            llRightVISIBLE = hasPrice ? 0 : 8;
        } else {
            llRightVISIBLE = 0;
        }
        // 2080 is bit 32 (arrowDown) plus 2048. The icon chosen here becomes ivJian's background,
        // not its image: jian_s when the arrow is down, jian_f otherwise.
        if ((dirtyFlags & 2080) != 0) {
            if ((dirtyFlags & 2080) != 0) {
                if (arrowDown) {
                    dirtyFlags |= 524288;
                } else {
                    dirtyFlags |= 262144;
                }
            }
            if (arrowDown) {
                ivJianDrAWABLE_BACKROtatingTRUEIvJianDrAWABLEBACKROtatingFALSE = getDrawableFromResource(this.ivJian, com.seldarel.xtapp_refueling.R.drawable.g_icon_refueling_jian_s);
            } else {
                ivJianDrAWABLE_BACKROtatingTRUEIvJianDrAWABLEBACKROtatingFALSE = getDrawableFromResource(this.ivJian, com.seldarel.xtapp_refueling.R.drawable.g_icon_refueling_jian_f);
            }
        } else {
            ivJianDrAWABLE_BACKROtatingTRUEIvJianDrAWABLEBACKROtatingFALSE = null;
        }
        // 2176 is bit 128 (showRight) plus 2048. rlTop and rlBottom are kept exclusive: showRight
        // true gives rlBottom VISIBLE and rlTop GONE, and false gives the reverse.
        if ((dirtyFlags & 2176) != 0) {
            if ((dirtyFlags & 2176) != 0) {
                if (showRight) {
                    dirtyFlags |= 134217728 | 32768;
                } else {
                    dirtyFlags |= 67108864 | 16384;
                }
            }
            rlBottomVisibility = showRight ? 0 : 8;
            rlTopVisibility = showRight ? 8 : 0;
        }
        // 2304 is bit 256 (pullUp) plus 2048. For example, setPullUp(true) gives flags 256:
        // ivPullArrow shows the pull-up icon, and tvTitleLeft and tvRight become single-line and
        // are ellipsized at the end.
        if ((dirtyFlags & 2304) != 0) {
            if ((dirtyFlags & 2304) != 0) {
                if (pullUp) {
                    dirtyFlags |= 33554432 | 8388608;
                } else {
                    dirtyFlags |= 16777216 | 4194304;
                }
            }
            if (pullUp) {
                ivPullArrowDrawable = getDrawableFromResource(this.ivPullArrow, com.seldarel.xtapp_refueling.R.drawable.g_icon_refuling_pullup);
            } else {
                ivPullArrowDrawable = getDrawableFromResource(this.ivPullArrow, com.seldarel.xtapp_refueling.R.drawable.g_icon_refuling_pulldown);
            }
            if (pullUp) {
                tvTitleLeftTRUNCATEEND = TextUtils.TruncateAt.END;
            } else {
                // With pullUp false the ellipsize is null, and setSingleLine(false) below lets
                // both texts wrap over several lines.
                tvTitleLeftTRUNCATEEND = null;
            }
        } else {
            ivPullArrowDrawable = null;
            tvTitleLeftTRUNCATEEND = null;
        }
        int llBottomVisibility;
        // 3072 is bit 1024 (showBottom) plus 2048; this flag controls only llBottom's visibility.
        if ((dirtyFlags & 3072) != 0) {
            if ((dirtyFlags & 3072) != 0) {
                if (showBottom) {
                    dirtyFlags |= 2097152;
                } else {
                    dirtyFlags |= 1048576;
                }
            }
            llBottomVisibility = showBottom ? 0 : 8;
        } else {
            llBottomVisibility = 0;
        }
        if ((2080 & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.ivJian, ivJianDrAWABLE_BACKROtatingTRUEIvJianDrAWABLEBACKROtatingFALSE);
        }
        if ((2176 & dirtyFlags) != 0) {
            this.rlTop.setVisibility(rlTopVisibility);
            this.rlBottom.setVisibility(rlBottomVisibility);
        }
        if ((2049 & dirtyFlags) != 0) {
            this.llLeft.setVisibility(llLeftVISIBLEViewDivider3VISIBLE);
        }
        if ((2304 & dirtyFlags) != 0) {
            // The same pullUp value and truncation setting are applied to tvTitleLeft and tvRight,
            // so the two texts always collapse or expand together with the arrow.
            this.tvTitleLeft.setSingleLine(pullUp);
            this.tvTitleLeft.setEllipsize(tvTitleLeftTRUNCATEEND);
            ImageViewBindingAdapter.setImageDrawable(this.ivPullArrow, ivPullArrowDrawable);
            this.tvRight.setSingleLine(pullUp);
            this.tvRight.setEllipsize(tvTitleLeftTRUNCATEEND);
        }
        // The text masks follow the setter bits, each combined with 2048: 2056 carries leftText
        // (8), 2050 title (2), 2052 subtitle (4), 2112 youhuiText (64) and 2560 rightText (512).
        if ((2056 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvTitleLeft, leftText);
        }
        if ((2050 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        if ((2052 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, subtitle);
        }
        if ((2064 & dirtyFlags) != 0) {
            this.llRight.setVisibility(llRightVISIBLE);
        }
        if ((3072 & dirtyFlags) != 0) {
            this.llBottom.setVisibility(llBottomVisibility);
        }
        if ((dirtyFlags & 2112) != 0) {
            TextViewBindingAdapter.setText(this.tvRight, youhuiText);
        }
        if ((dirtyFlags & 2560) != 0) {
            TextViewBindingAdapter.setText(this.tvYouhuiValue, rightText);
        }
    }

    @NonNull
    public static HeaderListviewOilBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for the header layout is accepted; any other tag throws
        // RuntimeException before a binding is built.
        if ("layout/header_listview_oil_0".equals(view.getTag())) {
            return new HeaderListviewOilBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
