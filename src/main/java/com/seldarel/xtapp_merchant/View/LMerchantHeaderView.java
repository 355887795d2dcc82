/*
 * A header view for the merchant list that shows a paged grid of merchant categories and a title
 * line. init inflates the header layout into this LinearLayout, sets a 2 by 5 grid and installs an
 * adapter that binds each category item to the viewModel variable. Grid clicks go through the
 * adapter to the listener set by setListener, which is read at click time. Callers fill the grid
 * with setTypeList, can resize it with setGridSize, and switch the title between a merchant count
 * and a default text.
 */
package com.seldarel.xtapp_merchant.View;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seldarel.xtapp_merchant.DataBindingIds;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.databinding.LayoutMerchantHeaderBinding;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;
import com.seldarel.xtlib_utils.utils.DensityUtils;

import java.util.List;

public class LMerchantHeaderView extends LinearLayout {

    private Context context;
    /**
     * Set once in init and used by every public method, so none of them may run before a
     * constructor has finished.
     */
    private LayoutMerchantHeaderBinding binding;


    private OnItemClickListener listener;


    public LMerchantHeaderView(Context context) {
        super(context);
        init(context);
    }

    public LMerchantHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LMerchantHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with attachToRoot false and then added by hand, so the binding's root becomes a
        // child of this view.
        binding = (LayoutMerchantHeaderBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_merchant_header, this, false);
        addView(binding.getRoot());
        // the header spans the list it heads, so its grid pages are the list's width
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        binding.prvView
                .setGridSize(2, 5)
                .setRefreshing(false)
                .setAdapter(new HRecyclerAdapter(context) {
                    @Override
                    public int getItemLayoutId(int position) {
                        return R.layout.adapter_type;
                    }

                    @Override
                    public int getBindVariableId(int position) {
                        return DataBindingIds.viewModel;
                    }

                    @Override
                    public int getItemType(int position) {
                        return 1;
                    }

                    @Override
                    public void onBindItem(BindingViewHolder holder, int position, Object item) {
                    }

                    @Override
                    public int getBindMode() {
                        return 0;
                    }
                });
        ((HRecyclerAdapter) binding.prvView.getAdapter()).setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // The listener field is read when the click happens, so setListener may be called
                // after init, and with no listener the click is simply dropped.
                if (listener != null) {
                    listener.onItemClick(view, position, item);
                }
            }
        });
    }

    public void setGridSize(int rows, int columns) {
        binding.prvView
                .setGridSize(rows, columns)
                .setRefreshing(false);

        ViewGroup.LayoutParams lp = binding.prvView.getLayoutParams();
        // Each grid row gets 110dp, plus a single 10dp added once; for rows = 2 that is 230dp
        // converted to pixels.
        lp.height = DensityUtils.dp2px(context, 110.0F) * rows + DensityUtils.dp2px(context, 10.0F);
        binding.prvView.setLayoutParams(lp);
    }

    public <T> void setTypeList(List<T> data) {
        ((HRecyclerAdapter) binding.prvView.getAdapter()).replaceData(data);
        // An empty list hides the grid entirely, and the grid's total count is set to the
        // adapter's item count after the data is replaced.
        binding.prvView.setVisibility(binding.prvView.getAdapter().getItemCount() > 0 ? View.VISIBLE : View.GONE);
        binding.prvView.setTotalCount(binding.prvView.getAdapter().getItemCount());
    }

    public void setMerchantCount(String count) {
        // For count "12" the title becomes 共12家商户.
        String commerce = "共" + count + "家商户";
        binding.tvTotal.setText(commerce);
    }

    public void showDefaultTitle() {
        binding.tvTotal.setText("精选商户");
    }


    public OnItemClickListener getListener() {
        return listener;
    }


    /**
     * Returns the adapter's data list; MerchantFragment uses it to look up category names and
     * passes it on to the next screen.
     */
    public List<XTMerchantTypeItemModel> getTypeList() {
        return ((HRecyclerAdapter) binding.prvView.getAdapter()).getData();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, Object m);
    }
}
