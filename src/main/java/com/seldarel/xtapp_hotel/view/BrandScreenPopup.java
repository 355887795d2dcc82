/*
 * Shows a drop-down list of hotel brands under an anchor view, lets the user toggle up to five of
 * them, and reports the result through OnBrandSelectListener. The constructor builds the window
 * and loads brands, either from the app-wide cache or, when that is empty, from a request whose
 * result then fills the cache. It then wires the click handlers and shows the popup at once.
 * Toggles are kept in the adapter's own copy of the caller's map, and this class never writes to
 * the caller's map. Confirm hands the copy to the listener, while clear empties only the copy.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.BrandScreenPopBinding;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_net.Bean.XTHotelBrandListBean;
import com.seldarel.xtlib_net.Model.XTHotelBrandModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandScreenPopup extends PopupWindow {
    private Context context;

    private BrandScreenPopBinding binding;
    /**
     * Replaced by the cached or fetched list in loadBrands; getSelectedNames reads names from
     * whatever list this holds at confirm time.
     */
    private List<XTHotelBrandModel> brands = new ArrayList<>();
    private BrandAdapter adapter;
    /**
     * Brand id mapped to a selected flag, as passed in by the caller; it is read only once, when
     * the adapter copies it.
     */
    private HashMap<String,Boolean> selectedBrands;
    private OnBrandSelectListener listener;

    public BrandScreenPopup(Context context, View anchor,HashMap<String,Boolean> selectedBrands) {
        super(context);
        this.context = context;
        this.selectedBrands = selectedBrands;

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.popwindow_brand_screen_for_hotel, null, false);
        }
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Fills the screen below the anchor's top edge, less one dp. Example: a 1920px screen, an
        // anchor at y=400 and 1dp=3px give 1920-400-3 = 1517px.
        setHeight(ScreenUtils.getScreenHeight(this.context)-location[1]- DensityUtils.dip2px(this.context,1));
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setBackgroundDrawable(new ColorDrawable(0x77000000));

        loadBrands();
        bindListeners();

        if (anchor != null) {
            showAsDropDown(anchor, 0, 0);
        }
    }

    private void bindListeners(){
        binding.brandScreenNullLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.brandScreenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A missing entry counts as unselected, so the first tap on a brand selects it and
                // a second tap stores false.
                if(adapter.selectedMap.get(brands.get(position).getBrandId())!=null
                        &&adapter.selectedMap.get(brands.get(position).getBrandId())){
                    adapter.selectedMap.put(brands.get(position).getBrandId(),false);
                }else{
                    // The limit is checked before adding. With 4 selected, the tap goes through
                    // and makes 5; with 5 selected, 5>4 shows the limit toast and nothing changes.
                    if(countSelected()>4){
                        ToastUtils.show("品牌筛选最多可选5个");
                        return;
                    }
                    adapter.selectedMap.put(brands.get(position).getBrandId(),true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        binding.popOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // Passes the adapter's live map plus two joined strings; the ids follow map
                    // iteration order, while the names follow the order of the brand list.
                    listener.onBrandSelected(adapter.selectedMap,getSelectedIds(),getSelectedNames());
                }
                dismiss();
            }
        });
        binding.popClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the adapter's copy and refreshes the rows; the listener hears
                // nothing until OK is pressed.
                adapter.getSelectedMap().clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadBrands(){
        binding.brandScreenList.setListViewHeight(DensityUtils.dip2px(context,300));
        // The adapter is first built over the still-empty list; the real list reaches it through
        // setData once it is known.
        adapter = new BrandAdapter(context,brands,selectedBrands);
        binding.brandScreenList.setAdapter(adapter);

        // A cached non-empty list is used directly, so no request is made.
        if(XTAppManager.getInstance().getAppData().getBrandModels()!=null
                &&XTAppManager.getInstance().getAppData().getBrandModels().size()>0){
            brands = XTAppManager.getInstance().getAppData().getBrandModels();
            adapter.setData(brands);
            adapter.notifyDataSetChanged();
        }else {
            // On a cache miss the list stays empty until the request succeeds; the result is then
            // stored in the shared app data, so later popups take the cached path.
            RequestHelper.getHotelBrands(context, new ApiCallback() {
                @Override
                public void success(Object obj) {
                    handleBrands((XTHotelBrandListBean) obj);
                }

                public void handleBrands(XTHotelBrandListBean bean) {
                    super.success(bean);
                    brands = bean.getList();
                    XTAppManager.getInstance().getAppData().setBrandModels(brands);
                    adapter.setData(brands);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void setListener(OnBrandSelectListener listener){
        this.listener = listener;
    }

    private int countSelected(){
        int count = 0;
        for (Map.Entry<String,Boolean> entry:adapter.selectedMap.entrySet()){
            // Entries set to false after an unselect stay in the map but are not counted.
            count = entry.getValue()?count + 1:count;
        }
        return count;
    }

    private String getSelectedIds(){
        StringBuffer selectedBuff =new StringBuffer();
        for(Map.Entry<String,Boolean> entry : adapter.selectedMap.entrySet()){
            if(entry.getValue()){
                selectedBuff.append(entry.getKey());
                selectedBuff.append(",");
            }
        }
        // Drops the trailing comma. Example: selected ids 12 and 7 build "12,7," and return
        // "12,7". With nothing selected the result is "".
        return selectedBuff.length()==0?"":selectedBuff.substring(0,selectedBuff.length()-1);
    }

    private String getSelectedNames(){
        StringBuffer selectedBuff =new StringBuffer();
        for(int i=0;i<brands.size();i++){
            if(adapter.selectedMap.get(brands.get(i).getBrandId())!=null
                    &&adapter.selectedMap.get(brands.get(i).getBrandId())){
                selectedBuff.append(brands.get(i).getBrandName());
                selectedBuff.append(",");
            }
        }
        // Unlike getSelectedIds, an empty selection returns the generic brand-filter label instead
        // of "".
        return selectedBuff.length() == 0 ? "品牌筛选" : selectedBuff.substring(0, selectedBuff.length() - 1);
    }

    /**
     * Renders one brand name per row and owns the selection map that every handler above reads and
     * writes.
     */
    class BrandAdapter extends XTBaseAdapter{
        private HashMap<String,Boolean> selectedMap;

        public BrandAdapter(Context context,List<XTHotelBrandModel> mDatas,HashMap<String,Boolean> selectedMap) {
            super(context, mDatas, R.layout.layout_brand_screen_for_hotel);
            // Copies the caller's map so that toggles stay local to this popup.
            this.selectedMap = new HashMap<>(selectedMap);
        }

        @Override
        public void convertData(ViewHolder holder, Object item) {
            bindItem(holder,(XTHotelBrandModel)item);
        }

        public HashMap<String, Boolean> getSelectedMap() {
            return selectedMap;
        }

        public void bindItem(ViewHolder holder ,XTHotelBrandModel model){
            TextView brandTv = (TextView) holder.getView(R.id.brand_screen_tv);
            brandTv.setText(model.getBrandName());
            // The null check keeps brands that have no entry shown as unselected.
            if(selectedMap.get(model.getBrandId())!=null
                    &&selectedMap.get(model.getBrandId())){
                brandTv.setSelected(true);
            }else{
                brandTv.setSelected(false);
            }
        }
    }

    public interface OnBrandSelectListener{
        void onBrandSelected(HashMap<String,Boolean> selectedMap,String selectedIds,String selectedNames);
    }
}
