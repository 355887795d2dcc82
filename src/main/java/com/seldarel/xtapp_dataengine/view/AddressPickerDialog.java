/*
 * Bottom-anchored dialog for choosing an address level by level: province, city, district, street.
 * Each level gets one tab and one AddressListFragment page. loadAreas fetches the children of an
 * area code ("" for the top level) and appends a page at that level, dropping any deeper pages
 * first. A tap in a list arrives through the XTEventListener singleton, which records the choice
 * for its level and loads the next level. When a list requested at district level or deeper comes
 * back empty and no preset is active, all four selections go to the AddressSelectListener and the
 * dialog closes.
 */
package com.seldarel.xtapp_dataengine.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_net.Bean.XTXtecAddressAreaBean;
import com.seldarel.xtlib_net.Model.XTXtecAddressAreaModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

// 地址选择
public class AddressPickerDialog extends DialogFragment {


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout loadingLayout;

    /**
     * tabs and pages stay index-aligned, and the index equals the address level. The adapter reads
     * both lists, so it is notified after each change.
     */
    private List<TabLayout.Tab> tabs = new ArrayList<>();
    private List<AddressListFragment> pages = new ArrayList<>();
    private AddressPagerAdapter pagerAdapter;

    /**
     * The current choice per level, filled either by taps or by the preset setters. All four are
     * handed to the callback together.
     */
    private XTXtecAddressAreaModel selectedProvince = null;
    private XTXtecAddressAreaModel selectedCity = null;
    private XTXtecAddressAreaModel selectedDistrict = null;
    private XTXtecAddressAreaModel selectedStreet = null;

    /**
     * While true, each loaded level marks the preset entry and opens the next level automatically.
     * It is cleared when a fetch returns an empty list.
     */
    private boolean presetApplied = false;
    private AddressSelectListener callback;

    /**
     * Builds the views, requests the top level and subscribes to list taps. The dialog's title
     * feature is removed here, before the returned view becomes the dialog's content.
     */
    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.popwindow_select_address, null);
        loadingLayout = root.findViewById(R.id.rl_pro);
        tabLayout = root.findViewById(R.id.tab_address);
        viewPager = (ViewPager) root.findViewById(R.id.viewPager_frag);
        pagerAdapter = new AddressPagerAdapter(getChildFragmentManager(), pages, tabs);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // Reaches the tab strip through TabLayout's private mTabStrip field, to give each tab view
        // equal weight and 10 dp side margins. This depends on that field name existing in the
        // TabLayout version in use.
        Field field = null;
        Class<?> tabLayout = this.tabLayout.getClass();
        try {
            field = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        LinearLayout layout = null;
        try {
            layout = (LinearLayout) field.get(this.tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMarginStart(DensityUtils.dp2px(getContext(), 10));
            params.setMarginEnd(DensityUtils.dp2px(getContext(), 10));
            child.setLayoutParams(params);
            child.invalidate();
        }

        // Setting a click listener, even null, makes the loading overlay clickable, so it swallows
        // touches while a fetch is running.
        loadingLayout.setOnClickListener(null);


        // An empty code asks for the top-level list, which becomes page 0.
        loadAreas("", 0);

        // level is the page the tapped item came from. Choosing at a level replaces the deeper
        // pages once the next level loads. The stored selections for deeper levels stay as they
        // were until they are chosen again.
        XTEventListener.getInstance().setOnAddressClickListener(new XTEventListener.onAddressClickListener() {
            @Override
            public void addressClick(XTXtecAddressAreaModel model, int level) {
                // The tapped level's tab shows the chosen name at once, before its children
                // arrive.
                if(tabs.size() > 0){
                    TabLayout.Tab currentTab = tabs.get(level);
                    if(currentTab != null){
                        currentTab.setText(model.getAreaName());
                    }
                }
                if(level == 0){
                    selectedProvince = model;
                }else if(level == 1){
                    selectedCity = model;
                }else if(level == 2){
                    selectedDistrict = model;
                }else if(level == 3){
                    selectedStreet = model;
                }
                loadAreas(model.getAreaCode(), level + 1);
            }
        });


        // Taps outside the dialog do not cancel it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return root;
    }

    /**
     * The window attributes are set here, once the dialog window exists, to pin it to the bottom
     * at full width.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

    }

    /**
     * 根据编号获取区域
     */
    private void loadAreas(String area_code, int level){
        // level is the page index the result will occupy. The overlay is shown now and hidden
        // again in the success handling below.
        loadingLayout.setVisibility(View.VISIBLE);
        RequestHelper.getXtecAddressArea(getContext(), area_code, new ApiCallback() {
            @Override
            public void success(Object model) {
                handleAreas((XTXtecAddressAreaBean)model);
            }

            public void handleAreas(XTXtecAddressAreaBean xtXtecAddressAreaBean){
                super.success(xtXtecAddressAreaBean);
                //如果有预设值则赋值
                if(isPresetApplied()){
                    for(int i = 0; i < xtXtecAddressAreaBean.getLists().size(); i++){
                        XTXtecAddressAreaModel currentModel = (XTXtecAddressAreaModel) xtXtecAddressAreaBean.getLists().get(i);
                        if(currentModel != null){
                            if(level == 0 && selectedProvince != null){
                                if(currentModel.getAreaCode().equals(selectedProvince.getAreaCode())){
                                    currentModel.setSelected(true);
                                }
                            }else if(level == 1 && selectedCity != null){
                                if(currentModel.getAreaCode().equals(selectedCity.getAreaCode())){
                                    currentModel.setSelected(true);
                                }
                            }else if(level == 2 && selectedDistrict != null){
                                if(currentModel.getAreaCode().equals(selectedDistrict.getAreaCode())){
                                    currentModel.setSelected(true);
                                }
                            }else if(level == 3 && selectedStreet != null){
                                if(currentModel.getAreaCode().equals(selectedStreet.getAreaCode())){
                                    currentModel.setSelected(true);
                                }
                            }
                        }
                    }
                }

                loadingLayout.setVisibility(View.GONE);
                // An empty list means the chosen area at the previous level has no children.
                if(xtXtecAddressAreaBean.getLists().size() == 0){
                    // Example: after a district is picked, the street fetch runs at level 3. If it
                    // comes back empty and no preset is active, the stored province, city,
                    // district and street are reported and the dialog closes. An empty result at
                    // level 0 or 1 never finishes the selection.
                    if(level > 1 && !presetApplied){
                        // 没有可用数据且最低地址级别为区/县以上
                        if(callback != null){
                            callback.onAddressSelected(selectedProvince, selectedCity, selectedDistrict, selectedStreet);
                        }
                        dismiss();
                    }else{
                        // With a preset active, or at levels 0 and 1, an empty result only ends
                        // the preset walk, so later taps behave normally.
                        presetApplied = false;
                    }
                }else{
                    // Pages at index level and above are removed before the new one is added, so
                    // the new page lands at index level. Example: with four pages (0–3), picking a
                    // new city loads level 2, removes pages 2 and 3, then appends the new page as
                    // index 2.
                    if(pages.size() > level - 1){
                        List<AddressListFragment> toRemovePages = new ArrayList<>();
                        List<TabLayout.Tab> toRemoveTabs = new ArrayList<>();
                        // Collected from the end backwards and then removed by object, so the
                        // removals do not shift indices that are still to be read.
                        for(int i = pages.size() - 1; i > -1; i--){
                            if(i > level - 1){
                                toRemovePages.add(pages.get(i));
                                toRemoveTabs.add(tabs.get(i));
                            }
                        }
                        for(int i = 0; i < toRemovePages.size(); i++){
                            AddressListFragment f = toRemovePages.get(i);
                            if(f != null){
                                pages.remove(f);
                            }
                            tabs.remove(toRemoveTabs.get(i));
                            tabLayout.removeTab(toRemoveTabs.get(i));
                        }
                        toRemovePages.clear();
                        toRemoveTabs.clear();
                        pagerAdapter.notifyDataSetChanged();
                    }

                    // The new tab starts blank. It gets a name when an item on its page is tapped
                    // or when a preset is applied.
                    TabLayout.Tab currentTab = tabLayout.newTab().setText("");
                    tabs.add(currentTab);
                    pages.add(new AddressListFragment(xtXtecAddressAreaBean.getLists(), level));
                    pagerAdapter.notifyDataSetChanged();
                    tabLayout.addTab(currentTab);
                    // Switches to the page just added.
                    viewPager.setCurrentItem(level);

                    // Walks the preset chain: label this level's tab with the preset name and
                    // fetch the next level with its code. The walk stops at the first level that
                    // has no preset or whose preset code is empty.
                    if(isPresetApplied()){
                        String nextArea = null;
                        if(level == 0 && selectedProvince != null){
                            currentTab.setText(selectedProvince.getAreaName());
                            nextArea = selectedProvince.getAreaCode();
                        }else if(level == 1 && selectedCity != null){
                            currentTab.setText(selectedCity.getAreaName());
                            nextArea = selectedCity.getAreaCode();
                        }else if(level == 2 && selectedDistrict != null){
                            currentTab.setText(selectedDistrict.getAreaName());
                            nextArea = selectedDistrict.getAreaCode();
                        }else if(level == 3 && selectedStreet != null){
                            currentTab.setText(selectedStreet.getAreaName());
                            nextArea = selectedStreet.getAreaCode();
                        }
                        if(StringUtils.isNotEmpty(nextArea)){
                            loadAreas(nextArea, level + 1);
                        }
                    }
                }
            }

        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The preset setters only store values. They take effect once loading runs with presetApplied
     * true, so call them and setPresetApplied(true) before the dialog's view is created.
     */
    public void setProvince(String name, String code){
        selectedProvince = new XTXtecAddressAreaModel();
        selectedProvince.setAreaName(name);
        selectedProvince.setAreaCode(code);
    }

    public void setCity(String name, String code){
        selectedCity = new XTXtecAddressAreaModel();
        selectedCity.setAreaName(name);
        selectedCity.setAreaCode(code);
    }

    public void setDistrict(String name, String code){
        selectedDistrict = new XTXtecAddressAreaModel();
        selectedDistrict.setAreaName(name);
        selectedDistrict.setAreaCode(code);
    }

    public void setStreet(String name, String code){
            selectedStreet = new XTXtecAddressAreaModel();
        selectedStreet.setAreaName(name);
        selectedStreet.setAreaCode(code);
    }

    public boolean isPresetApplied() {
        return presetApplied;
    }

    public void setPresetApplied(boolean enabled) {
        this.presetApplied = enabled;
    }



    /**
     * 选择监听
     */
    public interface AddressSelectListener{
        /**
         * Any argument may be null when that level was never chosen or preset.
         */
        void onAddressSelected(XTXtecAddressAreaModel province, XTXtecAddressAreaModel city, XTXtecAddressAreaModel district, XTXtecAddressAreaModel street);
    }

    public void setCallback(AddressSelectListener callback){
        this.callback = callback;
    }


}
