/*
 * Runs the mall H5 pages inside the base WebView activity. It loads a fixed mall URL without
 * signing and turns the right button into a call to the service phone. Through the bridge, toPage
 * opens the address manager, opens a new page or closes, and pay collects order fields, starts the
 * cashier with type 12, then opens the result screen. Before a new page opens, every localStorage
 * pair is read into localStorageData and sent as intent extras through ARouter; an instance that
 * gets these extras loads a blank page, writes the pairs back, and only then loads its real URL.
 * Addresses picked elsewhere return as EventBus events and are passed to the page.
 */
package com.seldarel.xtapp_ticket.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Event.SeleteAddressEvent;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtapp_ticket.R;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder;
import com.seldarel.xtlib_net.Model.XTHashMapModel;
import com.seldarel.xtlib_net.Model.XTXtecAddressModel;
import com.seldarel.xtlib_net.api.ApiClient;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 京东商城继承H5
 * FileName: LJDShopActivity
 */
@Route(path = XTARouterManager.router_JDActivity)
public class LJDShopActivity extends LBaseH5Activity {

    /**
     * H5 loadpage 时把空HTML生成的webview
     */
    private boolean emptyHtml = false;

    /**
     * LocalStorage数据缓存
     */
    private HashMap<String,Object> localStorageData = new HashMap<>();

    /**
     * 订单id
     */
    private String orderId;
    /**
     * 商户id
     */
    private String mechId;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 支付金额
     */
    private String amount;
    /**
     * 收银台参数
     */
    private String checkId;

    /**
     * 界面初始化
     */
    @Override
    protected void initView() {
        super.initView();
        // The customer service phone icon replaces the parent's right image; onPageFinished sets
        // it again because the parent's onPageFinished switches it to the share icon or 0 after
        // every page.
        setRightImage(R.drawable.icon_kefu_tel);
        // True only for instances opened by openPageWithStorage; it makes initData load the blank
        // page and onPageFinished inject the saved localStorage.
        emptyHtml = getIntent().getBooleanExtra("emptyhtml",false);

        // Pairs saved by the opening page; without this extra the map stays empty.
        XTHashMapModel dataModel = (XTHashMapModel) getIntent().getSerializableExtra("localstorage");
        if (dataModel != null){
            localStorageData = dataModel.getData();
        }
        // The no-network view gets mall-specific artwork, text and a golden button.
        ImageView ivNoNet = findView(R.id.iv_no_net);
        ivNoNet.setBackground(getResources().getDrawable(R.drawable.icon_jd_notnet));
        TextView tvNoNet = findView(R.id.tv_no_net);
        tvNoNet.setText("网络无法连接");
        Button btnNoNet = findView(R.id.no_worknet_but);
        btnNoNet.setBackground(getResources().getDrawable(R.drawable.g_background_btn_golden));
        btnNoNet.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 右侧客服电话
     * @param target
     */
    @Override
    public void activityRight(View target) {
        // Always offers a call to the service phone, so the parent's share popup is never used
        // here.
        CommonUtils.confirmCall(mContext, ApiParams.SERVICE_PHONE);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // super.initData is not called, so no URL signing happens here, whatever websign says.
        if (emptyHtml){
            // Loads the blank block page first; writeLocalStorage runs when it finishes and then
            // loads getUrl().
            getWebView().loadUrl(ApiParams.BASE_URL+"jd-shop/html/block.html");
        }else {
            // The mall URL from ApiClient replaces any URL passed in.
            setUrl(ApiClient.getJdShopUrl());
            getWebView().loadUrl(getUrl());
        }
    }

    /**
     * 调用支付方法
     */
    private void startPay(){
        // Every pay call ends here; an empty orderId only shows a toast.
        if (StringUtils.isEmpty(orderId)){
            Toast.makeText(getApplicationContext(), "订单ID为空", Toast.LENGTH_SHORT).show();
        }else {
            ArrayList<String> infoList = new ArrayList<>();
            infoList.add(goodsName);

            HashMap<String,Object> cashierParamMap = new HashMap<>();
            cashierParamMap.put("orderId",orderId);
            cashierParamMap.put("mechId",mechId);
            cashierParamMap.put("PARAM_amount",amount);
            cashierParamMap.put("checkId",checkId);

            // Type 12 is also sent to the result screen; amount has already been divided by 100 in
            // pay, and the cashier extras carry the order, merchant and check ids.
            PaymentManager.getInstance().startPayment(mContext, 12, amount,
                    infoList,cashierParamMap, new PaymentManager.PaymentCallback() {
                        @Override
                        public void onResult(String orderId, String payMessage, String couponPrice) {
                            showPayResult(orderId,payMessage,couponPrice);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * Opens the payment result screen with the cashier's order id, message and coupon price plus
     * the fields saved by pay, then finishes this activity.
     */
    private void showPayResult(String orderId, String message,String couponPrice){
        ArrayList<String> infoList = new ArrayList<>();
        infoList.add(goodsName);
        Intent intent = new Intent(this, RechargeResultNewActivity.class);
        intent.putExtra("money",amount+"");
        intent.putExtra("list_info", infoList);
        intent.putExtra("type", 12);
        intent.putExtra("order_id", orderId);
        intent.putExtra("PayMessage",message);
        intent.putExtra("merchantId",mechId);
        //couponPrice
        intent.putExtra("couponPrice",couponPrice);
        startActivity(intent);
        finish();
    }

    /**
     * 界面回退事件拦截，
     * 提示用户继续支付
     * @return
     */
    @Override
    public boolean onBackIntercept() {
        // Only the order payment page is guarded; returning true consumes the back press and shows
        // the dialog, whose confirm button finishes the activity while the other button has no
        // listener set. Any other page returns false and leaves back to the caller.
        if (getUrl().contains("/goodsdetail/pay_order.html")){
            AlertDialogBuilder toDoPayDialog = new AlertDialogBuilder(mContext);
            toDoPayDialog.init().setTitle("确定要离开订单支付？")
                    .setMessage("超过支付时效时订单将被取消，请尽快完成支付。")
                    .setPositiveText("确认离开").setNegativeText("继续支付").setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
            return true;
        }else{
            return false;
        }
    }

    /**
     * 页面跳转协议
     * @param msg
     */
    @JavascriptInterface
    public void toPage(final String msg){
        // Bridge calls arrive on a WebView thread, so navigation runs on the UI thread. Malformed
        // JSON leaves type null and does nothing, and unknown types are ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String type = null;
                String url = null;
                JSONObject json ;
                try {
                    LogUtils.debug("APPBRIDGE toPage:"+msg);
                    json = new JSONObject(msg);
                    if (json.has("type")){
                        type = json.getString("type");
                    }
                    if (json.has("url")){
                        url = json.getString("url");
                    }
                } catch (JSONException e) {
                }
                if (StringUtils.isNotEmpty(type)){
                    switch (type){
                        case "Address":
                            //收货地址
                            openAddressManager();
                            break;
                        case "New":
                            //新页面
                            if (StringUtils.isNotEmpty(url)){
                                // A new page goes through openPageWithStorage so the current
                                // localStorage follows it; a New message without url is dropped.
                                openPageWithStorage(url);
                            }
                            break;
                        case "Close":
                            finish();
                            break;
                    }
                }
            }
        });
    }


    /**
     * 调用支付
     * @param msg
     */
    @JavascriptInterface
    public void pay(final String msg){
        // Runs on the UI thread; each key present overwrites its saved field, missing keys keep
        // values from an earlier call, and a JSON error still falls through to startPay with
        // whatever was set.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    LogUtils.debug("APPBRIDGE pay:"+msg);
                    json = new JSONObject(msg);
                    if (json.has("orderId")){
                        orderId = json.getString("orderId");
                    }
                    if (json.has("mchId")) {
                        mechId = json.getString("mchId");
                    }
                    if (json.has("name")){
                        goodsName = json.getString("name");
                    }
                    if (json.has("amount")){
                        String amountStr = json.getString("amount");
                        if (StringUtils.isNotEmpty(amountStr)){
                            // The page sends amount in hundredths: "1999" becomes 19.99f and then
                            // the string "19.99".
                            float f = Float.parseFloat(amountStr)/ 100.0F;
                            amount = f+"";
                        }
                    }
                    if (json.has("checkId")){
                        checkId = json.getString("checkId");
                    }
                } catch (JSONException e) {
                }
                // Runs even after a parse error; startPay stops only when orderId is empty.
                startPay();
            }
        });
    }

    // LifeCycle

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);

    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // Must follow super.onPageFinished, which would otherwise leave the share icon or 0 as the
        // right image.
        setRightImage(R.drawable.icon_kefu_tel);
        // Only the first page of an instance opened with emptyhtml injects storage;
        // writeLocalStorage clears the flag before loading the real URL, so when that page
        // finishes nothing is injected again.
        if (emptyHtml){
            writeLocalStorage();
        }
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        super.onLoadResource(webView, s);

    }

    // localStorage

    /**
     * openPageWithStorage 空白页面注入localstorage
     */
    public void writeLocalStorage(){
        if (localStorageData == null || localStorageData.size() == 0){
            return;
        }
        // Builds one script of setItem calls; JSONObject.quote turns each key and value into an
        // escaped string literal, so the value a"b is written as "a\"b".
        StringBuilder jsStr = new StringBuilder();
        jsStr.append("javascript:(function(){");
        Object[] keyArray = localStorageData.keySet().toArray();
        for (Object key:keyArray){
            String keyStr = (String) key;
            String value =(String) localStorageData.get(key);
            jsStr.append("window.localStorage.setItem(").append(JSONObject.quote(keyStr)).append(",").append(JSONObject.quote(value)).append(");");
        }
        jsStr.append("return 0;})()");
        LogUtils.info("js to:"+jsStr.toString());
        // The real page is loaded only in the result callback, after every setItem has run.
        getWebView().evaluateJavascript(jsStr.toString(), new ValueCallback() {
            @Override
            public void onReceiveValue(Object o) {
                String result = (String) o;
                handleResult(result);
            }

            public void handleResult(String result){
                // The flag is cleared before loadUrl so that onPageFinished for the real page does
                // not inject again.
                emptyHtml = false;
                getWebView().loadUrl(getUrl());
                LogUtils.info("writeLocalStorage:"+result);
            }
        });
    }

    /**
     * 界面跳转时保存localstorage，跳转后再注入
     * @param nUrl 下一个页面的链接
     */
    public void openPageWithStorage(final String nUrl){
        // loadLocalStorage refills localStorageData from the current page; only after its script
        // has finished are the pairs wrapped in an XTHashMapModel and sent as the localstorage
        // extra.
        loadLocalStorage(new StorageCallback() {
            @Override
            public void onFinish() {
                XTHashMapModel dataModel = new XTHashMapModel();
                dataModel.setData(localStorageData);
                // The extras are the ones initView and initData read: emptyhtml true selects the
                // blank page and storage injection, websign is false, and weburl names the next
                // page.
                ARouter.getInstance().build("/webh5/LJDShopActivity")
                        .withString("weburl",nUrl).withBoolean("websign",false)
                        .withBoolean("emptyhtml",true).withSerializable("localstorage",dataModel).navigation();
            }
        });
    }

    /**
     * 由openPageWithStorage中js loadLocalStorage执行
     * @param key key
     * @param value value
     */
    @JavascriptInterface
    public void readLocalStorage(String key,String value){
        // Called by the loadLocalStorage script once for each localStorage entry; pairs with an
        // empty key or value are not kept.
        if (StringUtils.isNotEmpty(key)&&StringUtils.isNotEmpty(value)){
            localStorageData.put(key,value);
        }
    }

    /**
     * 获取保存localstorage数据
     * @param callback 读取完执行回调
     */
    public void loadLocalStorage(final StorageCallback callback){
        // Clearing first means the map holds only this page's storage, not pairs that came in
        // through the intent.
        localStorageData.clear();
        StringBuilder jsStr = new StringBuilder();
        // The script walks localStorage by index and hands each pair to readLocalStorage through
        // the APPBRIDGE name set in the parent's initView.
        jsStr.append("javascript:(function(){")
                .append("var localStorage = window.localStorage;")
                .append("for(var i=0;i<localStorage.length;i++){")
                .append("var key = localStorage.key(i);")
                .append("var value = localStorage.getItem(key);")
                .append("window.APPBRIDGE.readLocalStorage(key,value);")
                .append("}")
                .append("return 0;")
                .append("})()");
        // Without a WebView the callback never runs and no page is opened.
        if(getWebView() != null){
            // Bridge calls run synchronously inside the script, so every pair is stored before the
            // result callback calls onFinish.
            getWebView().evaluateJavascript(jsStr.toString(), new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    String result = (String) o;
                    handleResult(result);
                }

                public void handleResult(String result){
                    if (callback != null){
                        callback.onFinish();
                    }
                    LogUtils.info("localStorageMap:"+ localStorageData.toString());
                }
            });
        }
    }

    /**
     * loadLocalStorage callback
     */
    public interface StorageCallback{
        /**
         * 数据获取完毕
         */
        void onFinish();
    }



    @Override
    protected boolean isRegisterEvent() {
        // Opts in to event registration, which showEvent depends on.
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event == null) {
            return;
        }
        // Only address selections are handled, and a null address model is ignored.
        if (event != null && event instanceof SeleteAddressEvent) {
            XTXtecAddressModel addressModel = ((SeleteAddressEvent) event).getAddressModel();
            if (addressModel != null){
                selectAddress(addressModel.getJsonStr());
            }
        }
    }

    /**
     * 填充地址数据到JD商城
     * @param aJsonStr Address Json Object String
     */
    public void selectAddress(String aJsonStr){
        // The address JSON is quoted, so goodsDetail.selectedAddressInfo receives it as a string,
        // not an object; no result callback is passed.
        getWebView().evaluateJavascript("javascript:goodsDetail.selectedAddressInfo("+JSONObject.quote(aJsonStr)+")",null);
    }

    /**
     * 跳转到地址管理页面
     */
    public void openAddressManager(){
        // seleteaddress is set to true; showEvent handles the SeleteAddressEvent that carries the
        // chosen address.
        ARouter.getInstance().build("/mine/AddressManager").withBoolean("seleteaddress",true).navigation();
    }
}
