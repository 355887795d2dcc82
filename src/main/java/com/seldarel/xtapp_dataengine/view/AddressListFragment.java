/*
 * Shows one level of address areas as a single-choice list, with a check on each area whose model
 * is flagged selected. A tap clears the flag on every area in the list and sets it on the tapped
 * one. It then reports that area and this fragment's level through the address listener of the
 * shared XTEventListener instance.
 */
package com.seldarel.xtapp_dataengine.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_net.Model.XTXtecAddressAreaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of AddressPickerDialog: the areas with the chosen one checked. A tap checks it and
 * reports it, with this level, to the address listener.
 */
public class AddressListFragment extends Fragment {
    /**
     * Held by reference from the constructor, so selection flags changed here are seen by whoever
     * built the list.
     */
    private final List<XTXtecAddressAreaModel> areas;
    private final int level;

    /**
     * The no-argument form gives an empty list at level 0.
     */
    public AddressListFragment() {
        this(new ArrayList<XTXtecAddressAreaModel>(), 0);
    }

    public AddressListFragment(List<XTXtecAddressAreaModel> areas, int level) {
        this.areas = areas;
        this.level = level;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ListView listView = (ListView) inflater.inflate(R.layout.fragment_address_list, container, false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<XTXtecAddressAreaModel>(getContext(), android.R.layout.simple_list_item_single_choice, areas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The single-choice row is a checkable TextView; its text is replaced with the
                // area name instead of the model's toString().
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getAreaName());
                return view;
            }
        });
        // Sets the check marks from the model flags, since a newly created ListView starts with
        // nothing checked.
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).isSelected()) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first keeps at most one area selected in the list.
                for (XTXtecAddressAreaModel area : areas) {
                    area.setSelected(false);
                }
                areas.get(position).setSelected(true);
                XTEventListener.getInstance().getOnAddressClickListener().addressClick(areas.get(position), level);
            }
        });
        return listView;
    }
}
