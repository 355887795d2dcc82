/*
 * Shows the payment channels fetched from the server as a collapsible single-choice list and lets
 * the owner read back the chosen one. initView builds the adapter over the shared channels list
 * and wires the row clicks and the expand arrow. initData then requests the channels, and
 * showChannels fills that same list and preselects its first entry. Each model's check flag is the
 * only selection state, and getCheckedChannel reads it back. The title is applied only in
 * initView, so setTitle has a visible effect only when called before the view is built.
 */
package com.seldarel.xtapp_recharge.channel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtapp_recharge.databinding.RechargeChannelBinding;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_net.Bean.XTPaymentPayChannelBean;
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.ViewHolder;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付渠道
 */
@Route(path = XTARouterManager.router_LSelectRechargeChannelFragment)
public class ChannelFragment extends XTBaseBindingFragment {

    private String title;
    private RechargeChannelBinding binding;
    private ArrayList<XTPayChannelItemModel> channels;
    private XTBaseAdapter adapter;

    @Override
    protected int getContentResId() {
        return R.layout.layout_l_select_recharge_channel;
    }

    @Override
    protected void initView(View view) {
        // The cast assumes the base class produced a RechargeChannelBinding for this layout; any
        // other binding type throws ClassCastException here.
        binding = (RechargeChannelBinding) getBindingVM();

        // 设置标题
        if (StringUtils.isNotEmpty(title)) {
            binding.clewText.setText(title);
        }

        // 设置列表
        channels = new ArrayList<>();
        // The adapter wraps the same list instance that showChannels later clears and refills, so
        // notifyDataSetChanged is enough to refresh the rows without building a new adapter.
        adapter = new XTBaseAdapter(mContext, channels, R.layout.adapter_l_rechargetype) {
            @Override
            public void convertData(ViewHolder holder, Object item) {
                bindItem(holder, (XTPayChannelItemModel) item);
            }

            public void bindItem(ViewHolder holder, XTPayChannelItemModel model) {
                ImageView image = (ImageView) holder.getView(R.id.iv_icon);
                TextView text = (TextView) holder.getView(R.id.tv_textview);
                ImageView checkicon = (ImageView) holder.getView(R.id.iv_checkicon);
                // Rows are recycled, so the icon is hidden on every bind and shown again only when
                // this model has icon text to load.
                image.setVisibility(View.GONE);
                if (model != null) {
                    if (StringUtils.isNotEmpty(model.getName())) {
                        text.setText(model.getName());
                    }
                    if (StringUtils.hasText(model.getIcon())) {
                        LoaderManager.getLoader().load(image, model.getIcon());
                        image.setVisibility(View.VISIBLE);
                    }
                    // The check icon mirrors isCheck, so a click only has to change the flags and
                    // call notifyDataSetChanged.
                    checkicon.setImageResource(model.isCheck() ? R.drawable.dl_reg_p : R.drawable.icon_not_choose_address);
                }
            }
        };
        binding.listView.setAdapter(adapter);

        // 选中列表
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes channels directly, so the list rows and the channels list
                // must stay in the same order.
                XTPayChannelItemModel model = channels.get(position);
                if (model != null) {
                    // The clicked item is checked first, and then every other item whose channel
                    // differs is cleared. For example, with A checked, clicking C leaves only C
                    // checked; items that share C's channel string stay checked as well.
                    model.setCheck(true);
                    for (int i = 0; i < channels.size(); i++) {
                        XTPayChannelItemModel item = channels.get(i);
                        if (item != null && !item.getChannel().equals(model.getChannel())) {
                            item.setCheck(false);
                        }
                    }
                }
                // The refresh runs even when the clicked model is null, in which case no flag has
                // changed.
                adapter.notifyDataSetChanged();
            }
        });

        // 展开或收起渠道列表
        binding.arrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only VISIBLE and GONE are toggled; a list that is INVISIBLE is left as it is.
                if (binding.listView.getVisibility() == View.VISIBLE) {
                    binding.arrowIcon.setImageResource(R.drawable.recharge_openarrow);
                    binding.listView.setVisibility(View.GONE);
                } else if (binding.listView.getVisibility() == View.GONE) {
                    binding.arrowIcon.setImageResource(R.drawable.recharge_closearrow);
                    binding.listView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Loading starts once initView has created the channels list and the adapter that
        // showChannels relies on.
        loadChannels();
    }

    // 加载可用的充值渠道
    private void loadChannels() {
        showLoadingDialog();
        RequestHelper.getPaymentChannels(mContext, new ApiCallback(){

            @Override
            public void success(Object bean) {
                handleResult((XTPaymentPayChannelBean) bean);
            }
            public void handleResult(final XTPaymentPayChannelBean netbean){
                // The base callback's success runs first, and the list is shown only after it.
                super.success(netbean);
                showChannels(netbean.getList());
            }
        });
    }

    // 渠道有了，界面上显示它
    private void showChannels(List<XTPayChannelItemModel> audioList) {
        // A null list leaves the current rows untouched, while an empty list clears them and
        // leaves nothing selected.
        if (audioList != null) {
            channels.clear();
            channels.addAll(audioList);
            if (channels.size() > 0) {
                // The first channel is preselected so that getCheckedChannel returns a value right
                // after loading; if that first entry is null, no channel is selected.
                XTPayChannelItemModel model = channels.get(0);
                if (model != null) {
                    model.setCheck(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 获取选中的支付渠道
    public XTPayChannelItemModel getCheckedChannel() {
        // Returns the first checked model in list order, or null if the list is empty, nothing is
        // checked, or the channels have not loaded yet.
        for (int i = 0; i < channels.size(); i++) {
            XTPayChannelItemModel model = channels.get(i);
            if (model != null && model.isCheck()) {
                return model;
            }
        }
        return null;
    }

    // 设置界面的标题
    public void setTitle(String t) {
        title = t;
    }
}
