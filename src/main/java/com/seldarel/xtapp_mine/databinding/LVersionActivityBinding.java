package com.seldarel.xtapp_mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.xintianpay.R;

public class LVersionActivityBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These two rows are found by id and placed in slots 3 and 4; slots 0 to 2 hold the tagged
        // root and the two texts.
        sViewsWithIds.put(R.id.ll_about, 3);
        sViewsWithIds.put(R.id.ll_version, 4);
    }

    public final LinearLayout aboutLayout;
    public final LinearLayout versionLayout;
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView valueText;
    private String versionName;
    private String copyright;
    private long dirtyFlags = -1L;

    public LVersionActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so onFieldChange never has a registration to react to.
        super(bindingComponent, root, 0);
        Object[] _views = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.aboutLayout = ((LinearLayout) _views[3]);
        this.versionLayout = ((LinearLayout) _views[4]);
        this.rootLayout = ((LinearLayout) _views[0]);
        this.rootLayout.setTag((Object) null);
        this.titleText = ((TextView) _views[1]);
        this.titleText.setTag((Object) null);
        this.valueText = ((TextView) _views[2]);
        this.valueText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Values are cast straight to String, so a non-String value for either id throws
        // ClassCastException; any other id returns false.
        if (31 == variableId) {
            setVersionName((String) variable);
        } else if (56 == variableId) {
            setCopyright((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVersionName(@Nullable String VersionName) {
        this.versionName = VersionName;
        synchronized (this) {
            this.dirtyFlags = (this.dirtyFlags | 0x01L);
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public void setCopyright(@Nullable String Copyright) {
        this.copyright = Copyright;
        synchronized (this) {
            this.dirtyFlags = (this.dirtyFlags | 0x02L);
        }
        notifyPropertyChanged(56);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String versionName = this.versionName;
        String copyRight = this.copyright;
        if ((dirtyFlags & 0x06L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, copyRight);
        }
        if ((dirtyFlags & 0x05L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, versionName);
        }
    }

    @NonNull
    public static LVersionActivityBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws on any tag but the version layout's marker, including a null tag.
        if (!"layout/activity_lversion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LVersionActivityBinding(bindingComponent, view);
    }
}
