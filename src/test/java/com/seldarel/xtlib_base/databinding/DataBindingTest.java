/*
 * Checks a hand-written ViewDataBinding and an inflated layout binding against the data-binding
 * runtime under Robolectric. RowBinding maps a row's views through mapBindings and records itself
 * on the root. It keeps a dirty-flag word that setVariable, onFieldChange and invalidateAll set
 * and executeBindings clears. Model changes reach it because setVariable registers the Item at
 * local field 0, so the Item's notifyPropertyChanged calls back into onFieldChange and a rebind is
 * requested on the main looper. The second test inflates a layout whose generated binding class is
 * chosen from the root tag.
 */
package com.seldarel.xtlib_base.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtlib_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingTest {

    /** A model as the app's beans are: a BaseObservable that announces its changes. */
    public static class Item extends BaseObservable {
        private String name;
        private String price;

        Item(String name, String price) {
            this.name = name;
            this.price = price;
        }

        void setName(String name) {
            this.name = name;
            // onFieldChange below ignores the field id, so any change announced here dirties the
            // row.
            notifyPropertyChanged(7);
        }
    }

    /** A row binding in the shape of the checked-in ones: name bound by tag, price by view id; variable 5. */
    public static class RowBinding extends ViewDataBinding {
        /**
         * Maps view ids to binding slots for views found by id rather than by tag; text2 goes to
         * slot 2.
         */
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();

        static {
            sViewsWithIds.put(android.R.id.text2, 2);
        }

        final TextView name;
        final TextView price;
        private Item item;
        /**
         * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x2; bit
         * 0x1 marks a changed item.
         */
        private long mDirtyFlags = -1L;

        public RowBinding(DataBindingComponent bindingComponent, View root) {
            super(bindingComponent, root, 1);
            // Uses three slots: the root tagged layout/row_0 lands in 0, the view tagged binding_1
            // in 1, and the text2 view in 2 through sViewsWithIds.
            Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
            name = (TextView) bindings[1];
            // Tags that only served mapBindings are cleared. price was found by its id and carries
            // no such tag.
            name.setTag(null);
            price = (TextView) bindings[2];
            ((View) bindings[0]).setTag(null);
            // Stores this binding on the root, which is what DataBindingUtil.getBinding reads back
            // in the test.
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                mDirtyFlags = 0x2L;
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
        public boolean setVariable(int variableId, Object variable) {
            if (variableId != 5) {
                return false;
            }
            // Slot 0 starts listening to the new item and drops any earlier one, so a replaced
            // model's changes stop dirtying this row.
            updateRegistration(0, (Item) variable);
            item = (Item) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
            return true;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true makes the runtime request a rebind, which runs once the main looper
            // is idled.
            return true;
        }

        @Override
        protected void executeBindings() {
            synchronized (this) {
                // The flags are cleared before the views are set, so a change announced during the
                // update marks the row dirty again.
                mDirtyFlags = 0;
            }
            TextViewBindingAdapter.setText(name, item != null ? item.name : null);
            TextViewBindingAdapter.setText(price, item != null ? item.price : null);
        }
    }

    /**
     * Builds the row in code with exactly the tags and id that mapBindings looks for.
     */
    private static View row(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setTag("layout/row_0");
        TextView name = new TextView(context);
        name.setTag("binding_1");
        TextView price = new TextView(context);
        price.setId(android.R.id.text2);
        root.addView(name);
        root.addView(price);
        return root;
    }

    @Test
    public void rowIsFilledFromItsModelAndRebindsWhenTheModelChanges() {
        View root = row(RuntimeEnvironment.getApplication());
        RowBinding binding = new RowBinding(null, root);
        Item item = new Item("Coffee", "12.00");

        binding.setVariable(5, item);
        binding.executePendingBindings();
        assertEquals("Coffee", binding.name.getText().toString());
        assertEquals("12.00", binding.price.getText().toString());
        assertSame(binding, DataBindingUtil.getBinding(root));

        item.setName("Tea");
        // The rebind is queued rather than run at once, so the old text remains until the main
        // looper runs.
        assertEquals("Coffee", binding.name.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tea", binding.name.getText().toString());

        binding.setVariable(5, new Item("Cake", "8.00"));
        binding.executePendingBindings();
        // setVariable unregistered the replaced item, so this change leaves no pending bindings
        // and the text stays Cake.
        item.setName("Juice");
        assertFalse(binding.hasPendingBindings());
        assertEquals("Cake", binding.name.getText().toString());
    }

    @Test
    public void inflateBuildsTheBindingNamedByTheRootTag() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);

        LayoutHrecycleviewBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_hrecycleview, parent, true);

        // attachToParent is true, so the inflated root becomes the parent's first child.
        assertSame(parent.getChildAt(0), binding.getRoot());
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        assertEquals(R.id.recycler_view, binding.recyclerView.getId());
        assertEquals(R.id.empty_recycler_view, binding.emptyRecyclerView.getId());
        assertEquals(View.GONE, binding.emptyLayout.getVisibility());
    }
}
