/*
 * Drives the library's dialogs inside a Robolectric activity and checks them through the shadow of
 * the latest AlertDialog. One test confirms an XTAlertDialog with its positive button. The other
 * cancels a ConfirmDialogHelper prompt and then walks a two-level picker, where choosing a
 * first-level row opens a second list. Both steps of that test append to one results list, so
 * later assertions read it by index.
 */
package com.seldarel.xtlib_base.View.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.seldarel.xtlib_base.Base.XTBaseApp;
import com.seldarel.xtlib_base.View.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_base.View.pickutil.DLPickerItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTBaseApp.class)
public class DialogsTest {

    @Test
    public void alertConfirmRunsListenerAndCloses() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener set a flag the test can read afterwards;
        // a local boolean could not be changed from inside the listener.
        final boolean[] confirmed = {false};
        new XTAlertDialog(a).builder().setMsg("m").setNegativeText("n").setPositiveText("p")
                .setPositiveListener(new View.OnClickListener() {
                    @Override public void onClick(View v) { confirmed[0] = true; }
                }).show();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("m", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(confirmed[0]);
        // A positive click must both run the listener and dismiss the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void confirmCancelAndTwoLevelPicker() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> results = new ArrayList<>();
        ConfirmDialogHelper.getInstance().showDialog(a, null, "m", "no", "yes", new ConfirmDialogHelper.OnDialogClickListener() {
            @Override public void onConfirm(Object o) { results.add("yes"); }
            @Override public void onCancel(Object o) { results.add("no"); }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The cancel callback may be queued on the main looper, so the looper is drained before
        // results.get(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no", results.get(0));

        DLPickerDataSource source = new DLPickerDataSource();
        source.setPickComponentsCount(2);
        source.getFirstArray().add(item("1", "city1"));
        source.getFirstArray().add(item("2", "city2"));
        List<DLPickerItemModel> regions = new ArrayList<>();
        regions.add(item("21", "region21"));
        // Second-level rows are keyed by the first-level row's pick name, not its id, and city1
        // has no entry at all.
        source.getSecondArray().put("city2", regions);
        ConfirmDialogHelper.getInstance().showPicker(a, "t", source, new ConfirmDialogHelper.PickerCallback() {
            @Override public void onPicked(Object o) { results.add(o); }
        });
        // Row 1 of the first list is city2. Choosing it makes its regions the latest dialog, so
        // the next click's row 0 is region21.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Index 1 is used because "no" from the cancel step already sits at 0. The callback
        // receives the data source itself, with both picks written into it.
        assertSame(source, results.get(1));
        assertEquals("2", source.getFirstResult().getPickId());
        assertEquals("21", source.getSecondResult().getPickId());
    }

    private static DLPickerItemModel item(String id, String name) {
        DLPickerItemModel m = new DLPickerItemModel();
        m.setPickId(id);
        m.setPickName(name);
        return m;
    }
}
