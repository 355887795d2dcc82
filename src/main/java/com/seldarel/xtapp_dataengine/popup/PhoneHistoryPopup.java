/*
 * Each call to show builds a new PopupWindow, fills it, and shows it below the anchor. Nothing is
 * kept between calls. All three actions — clear, contacts and picking a history entry — dismiss
 * the popup first and then call back, so callback must be non-null.
 */
package com.seldarel.xtapp_dataengine.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_net.Bean.HistoryBean;

import java.util.List;

/**
 * Drop-down under the phone entry: the number as entered with its carrier text, a clear button,
 * the contacts button and the recent numbers. Picking a number or an action closes it.
 */
public class PhoneHistoryPopup {

    public static void show(String phone, String infoText, Context context, View anchor, List<HistoryBean> history, final Callback callback) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_phone_history, null);
        // Full width and only as tall as its content. Passing true makes the window focusable, so
        // it takes input while open.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here fully transparent, together with setOutsideTouchable lets a
        // touch outside the window close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        ((TextView) contentView.findViewById(R.id.tv_phone)).setText(phone);
        ((TextView) contentView.findViewById(R.id.tv_phone_info)).setText(infoText);
        contentView.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is already closed when onClear runs.
                popupWindow.dismiss();
                callback.onClear();
            }
        });
        contentView.findViewById(R.id.iv_mail_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                callback.onOpenContacts();
            }
        });
        ListView listView = contentView.findViewById(R.id.lv_history);
        // history becomes the adapter's backing list, so it must not be null. Passing text1 lets
        // ArrayAdapter find its text view; getView then overwrites both lines with phone and
        // location in place of toString.
        listView.setAdapter(new ArrayAdapter<HistoryBean>(context, android.R.layout.simple_list_item_2, android.R.id.text1, history) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getPhone());
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getLocation());
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Only the tapped bean's phone is passed on, not its location.
                callback.onPhoneSelected(((HistoryBean) parent.getItemAtPosition(position)).getPhone());
            }
        });
        // Shown directly below the anchor view.
        popupWindow.showAsDropDown(anchor);
    }

    public interface Callback {
        void onClear();

        void onPhoneSelected(String phone);

        void onOpenContacts();
    }
}
