/*
 * Shows the result of a violation query for one car: a header view fed with the info bean, the
 * violation rows, an empty layout when there are none, and a styled count of items that can be
 * paid. Data comes from the "key_carno" and "data" extras in initData, after initView has set up
 * the list. The pay button forwards the car number and the same bean to LPeccancyPayActivity,
 * refusing when the payable count is null or zero. The explain link opens a web page.
 */
package com.seldarel.xtapp_car_illegal.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.seldarel.xtapp_car_illegal.BindingVariables;
import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_car_illegal.databinding.ActivityLpeccancyResultBinding;
import com.seldarel.xtapp_car_illegal.view.LPeccancyResultHeaderView;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

/**
 * 查询结果
 */

public class LPeccancyResultActivity extends XTBaseBindingActivity {
    private ActivityLpeccancyResultBinding binding;
    private LPeccancyResultHeaderView headerView;
    private String carNo;
    private XTPeccancyInfoBean infoBean;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpeccancy_result;
    }

    @Override
    protected void initView() {
        binding = (ActivityLpeccancyResultBinding) getBindingVM();
        binding.hrvView.withLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .withAdapter(new HRecyclerAdapter(mContext) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.adapter_peccancy_result;
                    }

                    @Override
                    public int getBindVariableId(int itemType) {
                        return BindingVariables.item;
                    }

                    @Override
                    public int getItemType(int position) {
                        // All rows share one type, which matches the single layout in
                        // getItemLayoutId.
                        return 1;
                    }

                    // No per-row code is needed; row content comes from the "item" binding
                    // variable.
                    @Override
                    public void onBindItem(BindingViewHolder holder, int itemPos, Object data) {
                    }

                    @Override
                    public int getBindMode() {
                        return 1;
                    }
                })
                .withEmptyLayout(R.layout.layout_peccancy_empty)
                .setRefreshEnabled(false)
                .setLoadMoreEnabled(false);
        headerView = new LPeccancyResultHeaderView(mContext);
        binding.hrvView.getAdapter().addHeaderView(headerView);
        // bindClick routes both views to onClick below, where they are told apart by id.
        bindClick(binding.tvButton);
        bindClick(binding.tvExplain);
    }

    @Override
    protected void initData() {
        setTitle("查询结果");
        carNo = getIntent().getStringExtra("key_carno");
        infoBean = (XTPeccancyInfoBean) getIntent().getSerializableExtra("data");
        if (infoBean != null) {
            headerView.setData(infoBean);
            binding.hrvView.setData(infoBean.getList());
            binding.hrvView.setRefreshEnabled(false);
            // A null count leaves the count text unset.
            if (infoBean.getCandoCount() != null) {
                showCandoCount(infoBean.getCandoCount() + "", binding.tvPayNum);
            }
            // The pay bar is shown only when at least one violation is listed.
            binding.llPay.setVisibility(infoBean.getList().size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_button) {
            // A zero count shows a toast instead of opening a pay screen with nothing selectable.
            if (infoBean.getCandoCount() == null || infoBean.getCandoCount() == 0) {
                ToastUtils.show("没有可代缴费的违章信息");
                return;
            }
            Intent intent = new Intent(mContext, LPeccancyPayActivity.class);
            intent.putExtra("carNo", carNo);
            // The keys "carNo" and "data" must match those read in LPeccancyPayActivity.initData.
            intent.putExtra("data", infoBean);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_explain) {
            CommonUtils.openWebPage(mContext, ApiParams.PAY_EXPLAIN_URL, "缴费说明", false);
        }
    }

    /**
     * The spans cover every character of s, starting at index 1. For s = "3", the 3 is
     * colored and sized 14dp. For s = "12", both digits are styled.
     */
    private void showCandoCount(String s, TextView textView) {
        // The prefix "有" is one character long, so the number occupies indices 1 to 1 + s.length()
        // and the spans stop before "笔".
        SpannableStringBuilder ssb = new SpannableStringBuilder("有" + s + "笔可代缴违章");
        ForegroundColorSpan foregroundSpan =
                new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.tvA22327));
        // AbsoluteSizeSpan takes pixels here, so 14dp is converted for the device density first.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.toPx(mContext, 14.0F));
        ssb.setSpan(foregroundSpan, 1, 1 + s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(sizeSpan, 1, 1 + s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(ssb);
    }
}
