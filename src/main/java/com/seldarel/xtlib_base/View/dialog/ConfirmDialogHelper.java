/*
 * Shows platform alert dialogs from one shared instance: confirm boxes with one or two buttons,
 * item menus, and a one- or two-step single-choice picker over a DLPickerDataSource. Every variant
 * reports through Callback, with onConfirm carrying the result and onCancel the cancel case. The
 * many Callback subinterfaces have the same shape under other names, and PickerCallback maps the
 * two calls onto onPicked and onCancelled. Most public show methods only forward to showDialog,
 * items or pick. The last dialog created is stored in one field, so isShowing and dismiss act only
 * on the most recent dialog.
 */
package com.seldarel.xtlib_base.View.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.seldarel.xtlib_base.View.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_base.View.pickutil.DLPickerItemModel;

import java.util.List;

/**
 * 确认框、菜单与选择器；回调的各个名字是同一个形状
 */
public class ConfirmDialogHelper {
    /**
     * Eager singleton; its dialog field is shared by every caller.
     */
    private static final ConfirmDialogHelper instance = new ConfirmDialogHelper();
    private AlertDialog dialog;

    public static ConfirmDialogHelper getInstance() {
        return instance;
    }

    public interface Callback {
        void onConfirm(Object result);
        default void onCancel(Object result) {}
    }
    public interface ConfirmCallback extends Callback {}
    public interface ConfirmListener extends Callback {}
    public interface DialogCallback extends Callback {}
    public interface OnConfirmListener extends Callback {}
    public interface OnDialogClickListener extends Callback {}
    public interface OnPickListener extends Callback {}
    public interface OnPickerListener extends Callback {}
    /**
     * Lets an implementer override onPicked and onCancelled instead of onConfirm and onCancel.
     */
    public interface PickerCallback extends Callback {
        default void onConfirm(Object result) { onPicked(result); }
        default void onCancel(Object result) { onCancelled(result); }
        default void onPicked(Object result) {}
        default void onCancelled(Object result) {}
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Does nothing when no dialog was shown or the last one is already closed.
     */
    public void dismiss() {
        if (isShowing()) dialog.dismiss();
    }

    /** message with left (cancel) and right (confirm) buttons */
    public void show(Context context, String msg, final View.OnClickListener left, final View.OnClickListener right) {
        // Wraps the two View listeners in a Callback: right runs on confirm and left on cancel,
        // each with a null view. The non-null cancel text adds a negative button, and the null ok
        // gives the platform OK label. Cancelling by back or an outside touch also runs left,
        // because showDialog sends that to onCancel.
        showDialog(context, null, msg, context.getString(android.R.string.cancel), null, new Callback() {
            public void onConfirm(Object result) { if (right != null) right.onClick(null); }
            public void onCancel(Object result) { if (left != null) left.onClick(null); }
        });
    }

    public void show(Context context, String msg, Callback callback) {
        // A null cancel text means a single OK button; cancelling by back or an outside touch
        // still reaches callback.onCancel.
        showDialog(context, null, msg, null, null, callback);
    }

    /**
     * Both callback methods receive null as the result. A null or empty ok falls back to the
     * platform OK text. The negative button is added to the created dialog only when cancel is
     * non-null, and an empty cancel gets the platform Cancel text. Back or an outside touch calls
     * onCancel only when callback is non-null.
     */
    public void showDialog(Context context, String title, String msg, String cancel, String ok, final Callback callback) {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(!TextUtils.isEmpty(ok) ? ok : context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) { if (callback != null) callback.onConfirm(null); }
                });
        if (callback != null) b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) { callback.onCancel(null); }
        });
        dialog = b.create();
        if (cancel != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, TextUtils.isEmpty(cancel) ? context.getString(android.R.string.cancel) : cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int w) { if (callback != null) callback.onCancel(null); }
        });
        dialog.show();
    }

    /** one button */
    public void showDialog(Context context, String title, String msg, String button, Callback callback) {
        showDialog(context, title, msg, null, button, callback);
    }

    /**
     * Same as the one-button showDialog; showMessage below is another name for it.
     */
    public void show(Context context, String title, String msg, String button, Callback callback) {
        showDialog(context, title, msg, null, button, callback);
    }

    public void showMessage(Context context, String title, String msg, String button, Callback callback) {
        showDialog(context, title, msg, null, button, callback);
    }

    /**
     * Two-button forms, identical to calling showDialog with every argument.
     */
    public void showConfirmDialog(Context context, String title, String msg, String cancel, String ok, Callback callback) {
        showDialog(context, title, msg, cancel, ok, callback);
    }

    public void showConfirm(Context context, String title, String msg, String cancel, String ok, Callback callback) {
        showDialog(context, title, msg, cancel, ok, callback);
    }

    /** photo source chooser: "takePhoto" or "pickPhoto" */
    public void show(Context context, Callback callback) {
        // Labels and results are the same strings, so onConfirm receives "takePhoto" or
        // "pickPhoto".
        items(context, null, new String[]{"takePhoto", "pickPhoto"}, new String[]{"takePhoto", "pickPhoto"}, callback);
    }

    /** two-entry menu: "first" or "second" */
    public void showMenu(Context context, String first, String second, Callback callback) {
        // Labels come from the caller but results are fixed, so onConfirm receives "first" or
        // "second" whatever the labels say.
        items(context, null, new String[]{first, second}, new String[]{"first", "second"}, callback);
    }

    /**
     * Tapping an entry closes the list and calls onConfirm with results[which], so results needs
     * at least as many entries as labels. The callback is called without a null check, so it must
     * be non-null here, unlike in showDialog.
     */
    private void items(Context context, String title, String[] labels, final String[] results, final Callback callback) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setItems(labels, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) { callback.onConfirm(results[which]); }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) { callback.onCancel(null); }
        }).show();
    }

    /** picker: the callback receives the data source with its results set */
    public void show(Context context, String title, DLPickerDataSource source, Callback callback) {
        // Starts the picker at its first level; showPicker below does the same.
        pick(context, title, source, callback, true);
    }

    public void showPicker(Context context, String title, DLPickerDataSource source, Callback callback) {
        pick(context, title, source, callback, true);
    }

    /**
     * Runs once per level. The first step lists getFirstArray with the current firstIndex checked
     * (-1 means none checked), and the second step lists the chosen first item's second-level
     * items with none checked. A tap dismisses the dialog and stores the index; setFirstIndex also
     * resets secondIndex to -1. Cancelling either step calls onCancel with the source, so a first
     * choice made before cancelling the second step stays stored.
     */
    private void pick(final Context context, final String title, final DLPickerDataSource source, final Callback callback, final boolean first) {
        final List<DLPickerItemModel> list = first ? source.getFirstArray() : source.getSecondList();
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) names[i] = list.get(i).getPickName();
        int checked = first ? source.getFirstIndex() : -1;
        dialog = new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                if (first) source.setFirstIndex(which); else source.setSecondIndex(which);
                // Recurses for the second step only when two or more components are set and the
                // chosen first item has second-level items. Example: with count 2 and first item
                // "A" mapped to an empty list, picking "A" calls onConfirm at once with
                // secondIndex -1.
                if (first && source.getPickComponentsCount() > 1 && !source.getSecondList().isEmpty()) {
                    pick(context, title, source, callback, false);
                } else {
                    callback.onConfirm(source);
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) { callback.onCancel(source); }
        }).show();
    }
}
