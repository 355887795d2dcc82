/*
 * Lets the user choose a hotel search keyword by typing it, tapping a saved history tag, or
 * tapping a hot location tag fetched for the intent's city code. Each choice goes through
 * saveKeyword into the keyword history in shared preferences, is posted as a SearchKeywordEvent
 * that ListForHotelActivity handles, and then this screen finishes. History is shown from the
 * saved model at start, and its clean icon wipes both the shown list and the saved model.
 */
package com.seldarel.xtapp_hotel.activity;

import android.view.View;

import com.seldarel.xtapp_dataengine.Event.SearchKeywordEvent;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.ActivitySearchKeywordForHotelBinding;
import com.seldarel.xtapp_hotel.view.SearchForHotelView;
import com.seldarel.xtapp_hotel.view.SearchTagView;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Bean.XTHotplacesBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTKeywordForHotelModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordForHotelActivity extends XTBaseBindingActivity implements SearchForHotelView.OnSearchListener,SearchTagView.OnTagClickListener{
    private ActivitySearchKeywordForHotelBinding binding;
    /**
     * Nothing here adds to this list, so initData sets the location tags to an empty list; the hot
     * places response sets its own list.
     */
    private List<String> hotTags=new ArrayList<>();
    private String cityCode;

    @Override
    protected int getContentResId() {
        return R.layout.activity_search_keyword_for_hotel;
    }

    @Override
    protected void initView() {
        binding=(ActivitySearchKeywordForHotelBinding)getBindingVM();
        setTitle("关键字搜索");
        binding.searchHisStv.setSearchTitleText("搜索历史");
        binding.searchLocationStv.setSearchTitleText("热门位置");
        binding.searchLocationStv.hideCleanIcon();
        binding.searchHisStv.showCleanIcon();
        // The history view's clean icon and the search view's cancel button are handled in onClick
        // by view id.
        binding.searchHisStv.setOnCleanListenter(this);
        binding.searchHisStv.setTagListenter(this);
        binding.searchLocationStv.setTagListenter(this);
        binding.searchLl.setSearchListenter(this);
        binding.searchLl.setCancelListenter(this);
    }

    @Override
    protected void initData() {
        cityCode=getIntent().getStringExtra("city_code");
        RequestHelper.getHotplaces(this,cityCode,new ApiCallback(){
            @Override
            public void success(Object resultData) {
                super.success(resultData);
                binding.searchLocationStv.setList(((XTHotplacesBean)resultData).getHotplacesList());
            }
        });
        // History is shown only when a saved model exists.
        XTKeywordForHotelModel keywordForHotelModel=XTSharedPrefsUtil.getKeywordModel(this);
        if(keywordForHotelModel!=null){
            binding.searchHisStv.setList(keywordForHotelModel.getKeywords());
        }
        binding.searchLocationStv.setList(hotTags);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clearing history empties the shown tags and saves a null model, so the next saveKeyword
        // starts a new one.
        if(view.getId()==R.id.search_clean_icon){
            binding.searchHisStv.setList(new ArrayList<>());
            XTSharedPrefsUtil.saveKeywordModel(this,null);
        }else if(view.getId()==R.id.search_cancel){
            // Cancel clears the typed text and hides the keyboard without leaving the screen.
            binding.searchLl.clearSearchText();
            KeyboardUtils.hideKeyboard(this);
        }
    }

    @Override
    public void onSearch(String searchText) {
        // Saves before posting and finishing, so the history already holds the term.
        saveKeyword(searchText);
        postEvent(new SearchKeywordEvent().setKeywordText(searchText));
        finish();
    }

    private void saveKeyword(String searchKey){
        // Keeps at most 10 terms, newest first: only the first 9 saved terms are kept, any equal
        // to the new one are dropped, and the new term goes to the front. With saved terms a to j
        // and a search for c, the result is c, a, b, d, e, f, g, h, i.
        XTKeywordForHotelModel keywordForHotelModel = XTSharedPrefsUtil.getKeywordModel(this);
        if(keywordForHotelModel!=null){
            List<String> searchlist=keywordForHotelModel.getKeywords();
            List<String> list=new ArrayList<>();
            int length=searchlist.size()>9?9:searchlist.size();
            for (int i=0;i<length;i++){//最多存十条
                if(!searchlist.get(i).equals(searchKey)){
                    list.add(searchlist.get(i));
                }
            }
            list.add(0,searchKey);
            keywordForHotelModel.setKeywords(list);
        }else{
            // With no saved model, a new one starts with just this term.
            keywordForHotelModel=new XTKeywordForHotelModel();
            List<String> list=new ArrayList<>();
            list.add(0,searchKey);
            keywordForHotelModel.setKeywords(list);
        }
        XTSharedPrefsUtil.saveKeywordModel(this,keywordForHotelModel);
    }

    @Override
    public void onTagClick(String tagText) {
        // A tag tap acts the same as a typed search.
        saveKeyword(tagText);
        postEvent(new SearchKeywordEvent().setKeywordText(tagText));
        finish();
    }
}
