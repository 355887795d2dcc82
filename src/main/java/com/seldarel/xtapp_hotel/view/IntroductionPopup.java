/*
 * Shows a full-screen sheet describing an item: its name, description and price, a horizontal
 * picture pager with a page counter, and a list of titled text entries. The constructor builds the
 * views over empty backing lists and shows the popup. setData then refills those same list objects
 * and notifies both adapters. Tapping the confirm text calls the optional listener and closes the
 * popup, while tapping the root layout just closes it.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.adapter.PicturesAdapter;
import com.seldarel.xtapp_hotel.databinding.IntroductionPopBinding;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_base.View.PageRecycleView.XTPageRecycleView;
import com.seldarel.xtlib_net.Model.XTExtraMessageModel;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IntroductionPopup extends PopupWindow {
    private Context context;
    private IntroductionPopBinding binding;
    private PicturesAdapter picAdapter;
    private IntroAdapter introAdapter;

    private View.OnClickListener clickListener;

    /**
     * The same list object is given to PicturesAdapter, so setData changes its contents rather
     * than reassigning it.
     */
    private List<String> picList;
    private List<XTExtraMessageModel> introList;

    public IntroductionPopup(Context context, View anchor) {
        super(context);
        this.context = context;

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(mLayoutInflater !=null){
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.popwindow_introduction_for_hotel, null, false);
        }
        setContentView(binding.getRoot());

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setBackgroundDrawable(new ColorDrawable(0x77000000));

        initViews();
        bindListeners();

        if(anchor !=null){
            showAtLocation(anchor, Gravity.BOTTOM,0 ,0);
        }
    }

    private void bindListeners(){
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.introConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the popup closes either way.
                if(clickListener!=null) clickListener.onClick(v);
                dismiss();
            }
        });
    }

    private void initViews(){
        picList = new ArrayList<>();
        picAdapter = new PicturesAdapter(picList);
        // Autoplay and looping are off, so the counter moves only when the user swipes.
        binding.prvView.setOrientation(0).withAdapter(picAdapter).setAutoPlay(false).setLoop(false).setListener(new XTPageRecycleView.OnPageChangeListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onPageSelected(int pos) {
                // The page index starts at 0, hence the +1. Example: the third of three pictures
                // gives "3/3".
                binding.tvImageNum.setText((pos+1)+"/"+picList.size());
            }
        });

        introList = new ArrayList<>();
        introAdapter = new IntroAdapter(context,introList);
        binding.introMaxList.setListViewHeight(DensityUtils.dip2px(context, 100));
        binding.introMaxList.setAdapter(introAdapter);
    }

    @SuppressLint("SetTextI18n")
    public IntroductionPopup setData(String name,String des,String price,List<String> picsList,List<XTExtraMessageModel> introList){
        binding.tvName.setText(name);
        binding.tvDes.setText(des);
        // The price string is shown as given, prefixed with the yuan sign.
        binding.tvPrice.setText("¥"+price);

        picList.clear();
        picList.addAll(picsList);
        // An empty picture list gets one "pic_null" entry, so the pager always has a page.
        if(picList.size()==0){
            picList.add("pic_null");
        }
        // A single entry, including that placeholder, hides the counter; otherwise the counter
        // starts at "1/N".
        if(picList.size()==1){
            binding.tvImageNum.setVisibility(View.GONE);
        }else{
            binding.tvImageNum.setVisibility(View.VISIBLE);
            binding.tvImageNum.setText("1/"+picList.size());
        }
        picAdapter.notifyDataSetChanged();

        // The field, not the parameter, is cleared and refilled, since it is the list the adapter
        // was built with.
        this.introList.clear();
        this.introList.addAll(introList);
        introAdapter.notifyDataSetChanged();
        return this;
    }

    public IntroductionPopup setOnConfirmListener(View.OnClickListener listener){
        this.clickListener = listener;
        return this;
    }

    /**
     * Binds each entry's title and content into one list row.
     */
    private class IntroAdapter extends XTBaseAdapter{

        private IntroAdapter(Context context, List<XTExtraMessageModel> list) {
            super(context, list, R.layout.layout_intro_item_for_hotel);
        }

        @Override
        public void convertData(ViewHolder holder, Object item) {
            bindItem(holder,(XTExtraMessageModel) item);
        }

        public void bindItem(ViewHolder holder,XTExtraMessageModel model){
            TextView nameTv = (TextView) holder.getView(R.id.intro_name);
            TextView desTv = (TextView) holder.getView(R.id.intro_text);
            // An empty title or content clears the view's current text.
            if(StringUtils.isNotEmpty(model.getTitle())){
                nameTv.setText(model.getTitle());
            }else{
                nameTv.setText("");
            }
            if(StringUtils.isNotEmpty(model.getContent())){
                desTv.setText(model.getContent());
            }else{
                desTv.setText("");
            }
        }
    }
}
