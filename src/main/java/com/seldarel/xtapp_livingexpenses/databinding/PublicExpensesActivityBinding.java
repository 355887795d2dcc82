/*
 * Drives three tabs (water, electric and gas) from three boolean variables. Each setter stores its
 * value, sets its own dirty bit and asks for a rebind. executeBindings() then takes and clears the
 * bits under a lock. It recomputes only the tab groups whose own bit or the all-dirty bit is set,
 * and writes the icon, text color, list visibility and divider visibility into the cached views.
 * The constructor looks up every view once through mapBindings and then marks all bits dirty, so
 * the first pass paints all three tabs.
 */
package com.seldarel.xtapp_livingexpenses.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

/**
 * The three selection booleans are the only bound variables. No observable objects are tracked,
 * which is why the super constructor receives 0 as its field count.
 */
public class PublicExpensesActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slot indexes in the array that mapBindings returns. The four views in the
     * static block are found by id. Slots 0 to 12 come from the binding tags in the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sparseIds = new SparseIntArray();
    @NonNull
    public final ListView electricList;
    @NonNull
    public final ListView gasList;
    @NonNull
    public final ListView waterList;
    @NonNull
    public final LinearLayout llElectric;
    @NonNull
    public final LinearLayout llGas;
    @NonNull
    public final LinearLayout llWater;
    @NonNull
    private final LinearLayout llRoot;
    /**
     * Read only by executeBindings() and changed only through setGasSelected. A direct write would
     * set no dirty bit, so the views would not change.
     */
    @Nullable
    private boolean gasSelected;
    @Nullable
    private boolean waterSelected;
    @NonNull
    private final ImageView ivWaterIcon;
    @NonNull
    private final TextView tvWater;
    @NonNull
    private final ImageView ivElectricIcon;
    @NonNull
    private final TextView tvElectric;
    @NonNull
    private final ImageView ivGasIcon;
    @NonNull
    private final TextView tvGas;
    @NonNull
    private final View waterDivider;
    @NonNull
    private final View electricDivider;
    @NonNull
    private final View gasDivider;
    @Nullable
    private boolean electricSelected;
    @NonNull
    public final TextView tvManager;
    /**
     * Starts with every bit set. The constructor replaces this with the all-dirty bit through
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        // Slots 13 to 16 follow the root (slot 0) and the twelve tagged views (slots 1 to 12), so
        // mapBindings is told 17 slots; a lower count could not hold index 16.
        sparseIds.put(R.id.ll_water, 13);
        sparseIds.put(R.id.ll_electric, 14);
        sparseIds.put(R.id.ll_gas, 15);
        sparseIds.put(R.id.tv_manager, 16);
    }

    public PublicExpensesActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, includedLayouts, sparseIds);
        this.electricList = (android.widget.ListView) bindings[11];
        // Tagged views get their tag cleared once read, so the binding marker does not stay on the
        // view; the four id-found slots skip this step.
        this.electricList.setTag(null);
        this.gasList = (android.widget.ListView) bindings[12];
        this.gasList.setTag(null);
        this.waterList = (android.widget.ListView) bindings[10];
        this.waterList.setTag(null);
        this.llElectric = (android.widget.LinearLayout) bindings[14];
        this.llGas = (android.widget.LinearLayout) bindings[15];
        this.llWater = (android.widget.LinearLayout) bindings[13];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.ivWaterIcon = (android.widget.ImageView) bindings[1];
        this.ivWaterIcon.setTag(null);
        this.tvWater = (android.widget.TextView) bindings[2];
        this.tvWater.setTag(null);
        this.ivElectricIcon = (android.widget.ImageView) bindings[3];
        this.ivElectricIcon.setTag(null);
        this.tvElectric = (android.widget.TextView) bindings[4];
        this.tvElectric.setTag(null);
        this.ivGasIcon = (android.widget.ImageView) bindings[5];
        this.ivGasIcon.setTag(null);
        this.tvGas = (android.widget.TextView) bindings[6];
        this.tvGas.setTag(null);
        this.waterDivider = (android.view.View) bindings[7];
        this.waterDivider.setTag(null);
        this.electricDivider = (android.view.View) bindings[8];
        this.electricDivider.setTag(null);
        this.gasDivider = (android.view.View) bindings[9];
        this.gasDivider.setTag(null);
        this.tvManager = (android.widget.TextView) bindings[16];
        // Stores this binding on the root so the binding library can hand it back for that view
        // later.
        setRootTag(root);
        // Runs last, after every final field is assigned, because the pass it schedules writes
        // into those views.
        invalidateAll();
    }

    /**
     * Flag 3 (0x8) is in every group mask (0x9, 0xa and 0xc), so the next executeBindings() pass rewrites all
     * three tabs. This assignment overwrites the flags instead of ORing, so any single-tab bits
     * already set are dropped.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any flag is set; executeBindings() clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids are matched against the same values each setter passes to notifyPropertyChanged. The
        // cast unboxes the object, so a null or non-Boolean value throws instead of returning
        // false.
        if (16 == variableId) {
            setGasSelected((boolean) variable);
        } else if (57 == variableId) {
            setWaterSelected((boolean) variable);
        } else if (6 == variableId) {
            setElectricSelected((boolean) variable);
        } else {
            // An unknown id leaves every field untouched and reports false, so a caller can tell
            // that this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The value is stored before the dirty bit is set, so the pass the bit schedules reads the new
     * value. Bits are ORed, so pending bits from other tabs survive. Nothing here unselects the
     * other tabs; to show a single tab, a caller sets the other two to false.
     */
    public void setGasSelected(boolean GasSelected) {
        this.gasSelected = GasSelected;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Same pattern with bit 0x2. For example, setWaterSelected(true) on a clean binding leaves
     * flags at 0x2, which only the water mask 0xa matches.
     */
    public void setWaterSelected(boolean WaterSelected) {
        this.waterSelected = WaterSelected;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    /**
     * Same pattern with bit 0x4, which only the electric mask 0xc matches.
     */
    public void setElectricSelected(boolean ElectricSelected) {
        this.electricSelected = ElectricSelected;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable object is registered with this binding.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each boolean is read once into a local, so all four views of a tab use one consistent
        // value.
        boolean gasSelected = this.gasSelected;
        boolean waterSelected = this.waterSelected;
        boolean electricSelected = this.electricSelected;
        int gasListVisibility;
        Drawable gasIcon;
        int gasTextColor;
        int gasDividerVisibility;
        // Mask 0x9 is the gas bit 0x1 plus the all-dirty bit 0x8. Example: flags 0x8 after
        // invalidateAll() give 0x9 & 0x8 = 0x8, so gas is recomputed. Flags 0x2 from
        // setWaterSelected give 0, so gas is skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (gasSelected) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x40000L;
                }
            }
            gasIcon = gasSelected ? getDrawableFromResource(ivGasIcon, R.drawable.home_icon_gas) : getDrawableFromResource(ivGasIcon, com.seldarel.xtapp_livingexpenses.R.drawable.home_icon_gas_n);
            gasListVisibility = gasSelected ? View.VISIBLE : View.GONE;
            gasTextColor = gasSelected ? getColorFromResource(tvGas, com.seldarel.xtapp_livingexpenses.R.color.g_color_golden_start) : getColorFromResource(tvGas, com.seldarel.xtapp_livingexpenses.R.color.tva2a2a2);
            // When unselected, the divider is INVISIBLE rather than GONE, so it keeps its space
            // and the tab row does not shift; the list above uses GONE and gives up its space.
            gasDividerVisibility = gasSelected ? View.VISIBLE : View.INVISIBLE;
        } else {
            // These defaults only satisfy definite assignment; the apply block below tests the
            // same mask, so they never reach a view.
            gasListVisibility = 0;
            gasIcon = null;
            gasTextColor = 0;
            gasDividerVisibility = 0;
        }
        int waterDividerVisibility;
        Drawable waterIcon;
        int waterTextColor;
        int waterListVisibility;
        // Mask 0xa is the water bit 0x2 plus the all-dirty bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (waterSelected) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x4000000L;
                }
            }
            waterIcon = waterSelected ? getDrawableFromResource(ivWaterIcon, R.drawable.home_icon_water) : getDrawableFromResource(ivWaterIcon, com.seldarel.xtapp_livingexpenses.R.drawable.home_icon_water_n);
            waterDividerVisibility = waterSelected ? View.VISIBLE : View.INVISIBLE;
            waterTextColor = waterSelected ? getColorFromResource(tvWater, com.seldarel.xtapp_livingexpenses.R.color.g_color_golden_start) : getColorFromResource(tvWater, com.seldarel.xtapp_livingexpenses.R.color.tva2a2a2);
            waterListVisibility = waterSelected ? View.VISIBLE : View.GONE;
        } else {
            waterTextColor = 0;
            waterIcon = null;
            waterDividerVisibility = 0;
            waterListVisibility = 0;
        }
        Drawable electricIcon;
        int electricListVisibility;
        int electricDividerVisibility;
        int electricTextColor;
        // Mask 0xc is the electric bit 0x4 plus the all-dirty bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (electricSelected) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x1000000L;
                }
            }
            electricIcon = electricSelected ? getDrawableFromResource(ivElectricIcon, R.drawable.home_icon_dian) : getDrawableFromResource(ivElectricIcon, com.seldarel.xtapp_livingexpenses.R.drawable.home_icon_dian_n);
            electricListVisibility = electricSelected ? View.VISIBLE : View.GONE;
            electricDividerVisibility = electricSelected ? View.VISIBLE : View.INVISIBLE;
            electricTextColor = electricSelected ? getColorFromResource(tvElectric, com.seldarel.xtapp_livingexpenses.R.color.g_color_golden_start) : getColorFromResource(tvElectric, com.seldarel.xtapp_livingexpenses.R.color.tva2a2a2);
        } else {
            electricTextColor = 0;
            electricDividerVisibility = 0;
            electricListVisibility = 0;
            electricIcon = null;
        }
        // Views are written only under the same mask that computed their values, so a skipped
        // group keeps what it showed before. Each group touches only its own four views, so the
        // electric, gas, water order does not change the result.
        if ((dirtyFlags & 0xcL) != 0) {
            this.electricList.setVisibility(electricListVisibility);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivElectricIcon, electricIcon);
            this.tvElectric.setTextColor(electricTextColor);
            this.electricDivider.setVisibility(electricDividerVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.gasList.setVisibility(gasListVisibility);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivGasIcon, gasIcon);
            this.tvGas.setTextColor(gasTextColor);
            this.gasDivider.setVisibility(gasDividerVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.waterList.setVisibility(waterListVisibility);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivWaterIcon, waterIcon);
            this.tvWater.setTextColor(waterTextColor);
            this.waterDivider.setVisibility(waterDividerVisibility);
        }
    }

    @NonNull
    public static PublicExpensesActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Compares the root's tag with this layout's binding tag. A view inflated from another
        // layout fails at once, with the found tag in the message.
        if (!"layout/activity_public_expenses_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublicExpensesActivityBinding(bindingComponent, view);
    }
    // flag mapping
    //   flag 0 (0x1L): gasSelected
    //   flag 1 (0x2L): waterSelected
    //   flag 2 (0x4L): electricSelected
    //   flag 3 (0x8L): all bindings dirty
}
