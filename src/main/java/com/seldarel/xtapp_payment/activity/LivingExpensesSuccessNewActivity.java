/*
 * Shows the result screen after a utility bill payment: it reads the payment details from the
 * launching intent, works out the amount actually charged after any coupon, and fills the summary
 * views. On start it asks the main screen to refresh and chains two requests, the tag list first
 * and then, only after that succeeds, the coupon offer for the paid amount computed in initView.
 * The loaded tag list feeds a picker that relabels the account on the server. A subscribed payment
 * event marks the coupon button as already claimed.
 */
package com.seldarel.xtapp_payment.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent;
import com.seldarel.xtapp_dataengine.Event.PaymentSuccessEvent;
import com.seldarel.xtapp_payment.R;
import com.seldarel.xtapp_payment.databinding.LivingExpensesSuccessBinding;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_base.View.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_base.View.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Bean.XTTagsBean;
import com.seldarel.xtlib_net.Model.XTTagItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LivingExpensesSuccessNewActivity extends XTBaseBindingActivity {

    private LivingExpensesSuccessBinding binding;

    /**
     * payAmount is set only in initView, to either the full price or the price minus the coupon,
     * and stays null when no price was passed; loadCoupons sends it unchanged.
     */
    private String accountId,orderId,payAmount;

    private String price;

    private String label;

    /**
     * Defaults to 1 when the extra is missing; every outgoing call uses type + 3, so type 1 is
     * sent as 4 to the coupon request, the order detail screen and the coupon screen.
     */
    private int type;

    private String payMessage;

    private String couponPrice;

    private XTCouponListBean coupon;

    /**
     * Stays null unless shared app data held a gift text when the screen opened.
     */
    private String giftDescribe = null;

    /**
     * Starts as an empty list so showTagPicker can test its size before any response; afterwards
     * it is whatever list the tags request returned, which may be null.
     */
    private List<XTTagItemModel> tagList = new ArrayList<>();

    private XTTagItemModel selectedTag;

    @Override
    protected int getContentResId() {
        return R.layout.activity_livingexpenses_success_new;
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Override
    protected void initView() {
        binding = (LivingExpensesSuccessBinding)getBindingVM();

        setTitle("生活缴费");

        accountId  = getIntent().getStringExtra("accoundId");
        price = getIntent().getStringExtra("PRICE");
        orderId = getIntent().getStringExtra("PAGEKEY_RESULT_ORDERID");
        label = getIntent().getStringExtra("LABLE");
        type = getIntent().getIntExtra("TYPE",1);
        payMessage = getIntent().getStringExtra("PayMessage");
        couponPrice = getIntent().getStringExtra("couponPrice");

        //取到礼品描述
        if (StringUtils.isNotEmpty(XTAppManager.getInstance().getAppData().getGiftDescribe())) {
            // The gift text is read and then cleared in the shared data, so it is shown on one
            // result screen only.
            giftDescribe = XTAppManager.getInstance().getAppData().getGiftDescribe();
            //清除
            XTAppManager.getInstance().getAppData().setGiftDescribe(null);
        }

        if (StringUtils.isNotEmpty(couponPrice)){
            binding.llCoupon.setVisibility(View.VISIBLE);

            //优惠券金额
            String text = "优惠券 " + "-¥" + StringUtils.formatMoney(couponPrice);
            binding.tvCouponPrice.setText(text);

            if (StringUtils.isNotEmpty(price)) {
                // 应付金额减掉优惠后金额  实付 减后
                float a = Float.parseFloat(price) - Float.parseFloat(couponPrice);
                String text2 = "¥" + StringUtils.formatMoney(a+"");
                binding.tvPayAmount.setText(text2);


                // The original price view is filled only in the coupon case, next to the reduced
                // amount.
                String text4 = "¥" + StringUtils.formatMoney(price);
                binding.tvOriginalPrice.setText(text4);

                //实际支付使用减掉优惠后的金额
                payAmount = a + "";
            }
        }else{
            // Without a coupon the full price is both shown and used as the paid amount; an empty
            // price leaves payAmount null and the amount view untouched.
            binding.llCoupon.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(price)){
                String text = "¥" + StringUtils.formatMoney(price);
                binding.tvPayAmount.setText(text);

                //实际支付使用金额
                payAmount = price;
            }
        }

        if(!TextUtils.isEmpty(label)){
            binding.tvLable.setText(label);
        }

        if (StringUtils.isNotEmpty(payMessage)){
            binding.tvPayMessage.setText(payMessage);
        }

        bindClick(binding.tvLable);
        bindClick(binding.btnBackMain);
        bindClick(binding.btnDetail);
        bindClick(binding.btnGetcoupon);
    }

    @Override
    protected void initData() {

        //加载标签item
        loadTags();

        // Posted after the tag request starts, so the main screen refresh does not wait for any
        // response.
        postEvent(new MainActivityEvent().setRefreshOnMain(true));
    }


    //加载标签列表
    private void loadTags() {
        showLoadingDialog();

        RequestHelper.getTags(mContext, new ApiCallback(){
            @Override
            public void success(Object data) {
                XTTagsBean bean = (XTTagsBean) data;
                onTagsLoaded(bean);
            }

            public void onTagsLoaded(XTTagsBean bean) {
                // Coupons are requested only from this success path, so a failed tag request also
                // leaves the coupon banner hidden.
                super.success(bean);
                tagList = bean.getList();

                //显示优惠券
                loadCoupons();
            }
        });
    }

    //加载优惠券
    private void loadCoupons() {
        showLoadingDialog();

        // The amount sent is payAmount, the post-coupon figure when a coupon was used.
        RequestHelper.getCouponList(mContext, (type + 3) + "", payAmount, "1", null, new ApiCallback(){
            @Override
            public void success(Object data) {
                XTCouponListBean bean = (XTCouponListBean) data;
                onCouponsLoaded(bean);
            }
            public void onCouponsLoaded(XTCouponListBean bean) {
                super.success(bean);

                coupon = bean;

                // The claim banner appears only for a non-empty list; its text adds the total
                // discount and, when present, the gift text on a new line.
                if (bean.getList().size()>0){
                    binding.llGetCoupon.setVisibility(View.VISIBLE);

                    String text = "恭喜你！\n送您" + bean.getTotalDiscountAmount() +"元优惠券，点击领取即可";

                    if (StringUtils.isNotEmpty(giftDescribe)){
                        text +=  "\n" + giftDescribe;
                    }
                    binding.tvCouponTip.setText(text);
                }


            }
        });
    }

    //显示标签列表
    private void showTagPicker() {
        // With no tags yet (null or empty), a tap refetches them instead of opening the picker,
        // and that refetch also requests coupons again; the user must tap once more after it
        // loads.
        if (this.tagList != null && this.tagList.size() > 0) {
            DLPickerDataSource picker = new DLPickerDataSource();
            picker.setPickComponentsCount(1);

            for (int i = 0; i < this.tagList.size(); i++) {
                XTTagItemModel model = this.tagList.get(i);
                if (model != null) {
                    DLPickerItemModel typeModel = new DLPickerItemModel();
                    typeModel.setPickId(model.getId());
                    typeModel.setPickName(model.getName());
                    // The index is the position in tagList, and null entries are skipped, so
                    // indexes in the picker can have gaps.
                    typeModel.setPickIndex(i + "");

                    picker.getFirstArray().add(typeModel);
                }
            }

            if (StringUtils.isNotEmpty(label)) {
                // Preselects by the label text currently known from the intent, not by a tag id.
                picker.setDefaultData(label, null, null);
            }

            ConfirmDialogHelper.getInstance().showPicker(mContext, "选择标签", picker, new ConfirmDialogHelper.OnPickerListener() {
                @Override
                public void onConfirm(Object type) {
                    // A null confirm value is treated as no choice and changes nothing.
                    if (type == null) {
                        return;
                    }

                    if (picker.getFirstResult() != null) {
                        //标签赋值
                        setSelectedTag(picker.getFirstResult().getPickId(),picker.getFirstResult().getPickName());

                        // 更新标签
                        updateTag(picker.getFirstResult().getPickId());
                    }
                }

                @Override
                public void onCancel(Object type) {

                }
            });
        } else {
            loadTags();
        }
    }


    //更新标签
    private void updateTag(String labelStr) {
        // Sends the account id and the chosen tag id; on success only a toast is shown.
        RequestHelper.getWithTwoStringsAndClassPut(mContext, accountId, labelStr, XTQueryBean.class, new ApiCallback(){
            @Override
            public void success(Object data) {
                XTQueryBean bean = (XTQueryBean) data;
                onQueryUpdated(bean);
            }

            public void onQueryUpdated(XTQueryBean bean) {
                super.success(bean);
                ToastUtils.show("修改成功");
            }
        });
    }

    //给标签赋值
    private void setSelectedTag(String id,String name) {
        // One tag model is created on first use and overwritten on each later choice.
        if (selectedTag == null) {
            selectedTag = new XTTagItemModel();
        }
        selectedTag.setId(id);
        selectedTag.setName(name);

        binding.tvLable.setText(selectedTag.getName());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        int viewId = v.getId();
        if (viewId == R.id.btn_detail) {//查看详情
            ARouter.getInstance().build("/order/OrderDetailNewActivity")
                    .withString("orderid", orderId).withInt("type",type + 3)
                    .navigation(mContext, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            // The screen closes only after the route arrives, so it stays open if
                            // navigation fails.
                            finish();
                        }
                    });

        } else if (viewId == R.id.btn_back_main) {//返回首页
            // When no back-to-main listener is registered, this button does nothing.
            if (XTAppManager.getInstance().getEventListener(

            ).getToMainListener() != null) {
                XTAppManager.getInstance().getEventListener().getToMainListener().backMain();
            }
        }else if (viewId == R.id.tv_lable){
            //选择标签
            showTagPicker();
        }else if (viewId == R.id.btn_getcoupon){
            //领取优惠券
            ARouter.getInstance().build("/mine/CollectCouponsActivity").withSerializable("databean", coupon)
                    .withInt("type", (type + 3)).navigation();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event != null) {
            if (event instanceof PaymentSuccessEvent) {

                // Disabling the button after a claim keeps the user from opening the claim screen
                // again for the same coupons.
                if (((PaymentSuccessEvent) event).isHavGetCoupon()) {
                    binding.btnGetcoupon.setText("已领取");

                    binding.btnGetcoupon.setEnabled(false);
                }

            }
        }
    }
}
