/*
 * Footer view for an order screen that inflates its own data-binding layout and shows one hint
 * sentence chosen by order type. Each hint except two ends with the same service phone number,
 * built from the two ApiParams parts. Callers pass the order type to showTip, and that type
 * indexes the fixed hint table.
 */
package com.seldarel.xtapp_order.View;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldarel.xtapp_order.R;
import com.seldarel.xtapp_order.databinding.LayoutOrderfooterviewBinding;
import com.seldarel.xtlib_net.config.ApiParams;

public class LOrderFooterView extends LinearLayout {
    private LayoutOrderfooterviewBinding binding;

    public LOrderFooterView(Context context) {
        super(context);
        initBinding(context);
    }


    public LOrderFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    public LOrderFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context);
    }


    /**
     * Attaches the inflated layout to this view; every constructor calls it, so binding is set
     * before showTip can be called.
     */
    private void initBinding(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_orderfooterview, this, true);
    }

    /**
     * Holds 16 entries, indexed by order type minus one; entries 13 and 14 are empty, so those
     * types get blank text.
     */
    private String[] tips = {"极速充值，部分订单可能存在延迟，以实际到账时间为准，如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用。",
            "请前往我的券包查看已购买的加油券，如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用!",
            "余额即时到账，部分订单可能存在延迟，以实际到账时间为准，如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用。",
            "缴费单位处理中，部分订单可能存在延迟，如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用!",
            "缴费单位处理中，部分订单可能存在延迟，如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用!",
            "缴费单位处理中，部分订单可能存在延迟，如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用!",
            "极速充值，部分订单可能存在延迟，以实际到账时间为准，如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用。",
            "如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用!",
            "请前往我的券包查看已购买的娱乐券，或凭短信验证码前往窗口取票，如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用!",
            "如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用!",
            "如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用!",
            "如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用!",
            "", "",
            "如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用!",
            "请前往我的券包查看已购买的洗车卡，如有问题请拨打云帆客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_SUFFIX + "，感谢您的使用!"};

    public void showTip(int orderType) {
        // Order types run from 1, so type 3 reads tips[2]; 0, negative values and anything above
        // 16 leave the current text unchanged.
        if (orderType > 0 && orderType <= tips.length)
            binding.pageClewText.setText(tips[orderType - 1]);
    }
}
