/*
 * Binds a HomeIconModel to a small icon layout by holding the root LinearLayout, an ImageView and
 * a TextView taken from the inflated view. The constructor marks everything dirty and requests a
 * rebind. Setting the model ORs in one dirty bit and invalidateAll sets another. executeBindings
 * swaps the flags out under the lock and, if either bit is set, pushes the model's icon resource
 * and name into the two views. bind checks the root's layout tag before constructing.
 */
package com.seldarel.xtapp_main.databinding;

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
import com.seldarel.xtapp_main.Model.HomeIconModel;

public class HomeIconBinding extends ViewDataBinding
        {

private static final IncludedLayouts sIncludes = null;
        private static final SparseIntArray sViewsWithIds = null;
        @NonNull
        public final ImageView icon;
        @NonNull
        public final TextView name;
        @NonNull
        private final LinearLayout container;
        private HomeIconModel model;
        /**
         * Starts with every bit set, so a binding is pending from construction until the first
         * executeBindings clears it.
         */
        private long mDirtyFlags = -1L;

    public HomeIconBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Three slots are filled: index 0 holds the root container, 1 the icon and 2 the name,
        // matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
}

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
}

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
        if (mDirtyFlags != 0) {
        return true;
        }
        }
        return false;
        }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is handled; any other id returns false, telling the caller this
        // binding does not own it.
        if (5 == variableId) {
        setModel((HomeIconModel) variable);
        }
        else {
        variableSet = false;
        }
        return variableSet;
        }

    public void setModel(@Nullable HomeIconModel Model) {
        this.model = Model;
        synchronized (this) {
        // ORed rather than assigned, so a pending full-invalidation bit is kept.
        mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
        }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
        }
@Override
protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
        // Flags are read and cleared in one locked step, so a change made while binding sets a
        // fresh bit and schedules another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
        }
        int modelResourceIcon = 0;
        String modelName = null;
        HomeIconModel model = this.model;

        if ((dirtyFlags & 0x3L) != 0) {



        // With a null model both views still get values: resource 0 for the icon and a null name
        // for the text.
        if (model != null) {
        // read model.resourceIcon
        modelResourceIcon = model.getResourceIcon();
        // read model.name
        modelName = model.getName();
        }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            XTBindingConverters.setSrc(this.icon, modelResourceIcon);
            TextViewBindingAdapter.setText(this.name, modelName);
        }
        }

@NonNull
public static HomeIconBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_home_icon_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeIconBinding(bindingComponent, view);
        }
        }
