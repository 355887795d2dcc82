/*
 * Shows a rotating payment code, as a barcode and a QR code, for the selected card and follows the
 * order paid with it. refreshPayCode builds the code on a worker thread from a decrypted secret
 * and a time-based one-time password, draws both bitmaps on the UI thread, and restarts a
 * 60-second PayCodeTimer. The timer's ticks poll the order status through PayCodeViewModel, and
 * its finish builds a new code. Observers on the view model's card list and pay status update the
 * chosen card, open the cashier or result page, or show failure dialogs. onResume starts this
 * cycle and onPause stops it, unless the barcode detail page was opened.
 */
package com.seldarel.xtapp_main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.liaoning.xtlib_zxing.activity.MipcaCaptureActivity;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.BarCodeCloseEvent;
import com.seldarel.xtapp_dataengine.Event.BarCodeEvent;
import com.seldarel.xtapp_dataengine.Event.PayCodeEvent;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.View.QrCodePopupWindow;
import com.seldarel.xtapp_main.ViewModel.PayCodeViewModel;
import com.seldarel.xtapp_main.databinding.PayCodeBinding;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtapp_ticket.activity.LQRPayActivity;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTMorecardListBean;
import com.seldarel.xtlib_net.Bean.XTRotationPayCode;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTBarModel;
import com.seldarel.xtlib_net.Model.XTMorecardItemModel;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_net.core.AppContext;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.RsaUtils;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.jboss.aerogear.security.otp.Totp;
import org.jboss.aerogear.security.otp.api.Clock;

/**
 * Registered as an ARouter route so other modules can open this page by path instead of by class.
 */
@Route(path = XTARouterManager.router_PayCodeActivity, extras = 0)
public class PayCodeActivity extends XTBaseBindingActivity {
    /**
     * Base64 RSA public key that refreshPayCode passes to RsaUtils to decrypt the secret stored by
     * XTSharedPrefsUtil.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjOw89fkvc3YN34m+rA0Z77hLwAmSbLXqHnJcMXgCLfQmB88Gdwsf3LB8PW5bSHFz1g+8o9f5kF9K8gg774lMq0VNDZXxW1cWMspRurcM4e6rqt6prUKwMdrrjscoBBERL5bS0LjaFPu4CF8PhPYjjLHCRgqJuC78ePi2qL7vHvNKwpw1FzQnwtYcgM0jaegqJMPn+z+wxwycjT/DxxjWSN5j7rAmkzzLfFXldT4dJINR7vM9WCDKe78qlDbQ8FoBSe2LgV1ulcpSudRaz2ZvFV3N3ChuOlDf7PJgr2y1QEEABJsegAqOgPDqhsbF8q/INN0oK8uFb/L/W/N0dUWWiwIDAQAB";
    private PayCodeBinding binding;
    /**
     * Backs both the selection state and the card dialog's adapter, so it is cleared and refilled
     * in place rather than replaced.
     */
    private List<XTMorecardItemModel> cards = new ArrayList();
    private String cardName;
    private String cardId;
    /**
     * Sort value of the selected card; it becomes part of the code and must be non-empty, or
     * refreshPayCode shows the error view instead.
     */
    private String cardSort;
    private Dialog payCardDialog;
    private XTBaseAdapter<XTMorecardItemModel> cardAdapter;
    private PayCodeTimer refreshTimer;
    /**
     * Guards startTimer so a running countdown is not started a second time; stopRefresh resets
     * it.
     */
    private boolean timerRunning = false;
    private int screenWidth;
    private String barCode;
    private PayCodeViewModel payCodeViewModel;
    /**
     * True while a status query is in flight, so onTick does not send another until the pay status
     * observer or stopRefresh clears it.
     */
    private boolean polling = false;
    /**
     * Last non-empty code shown; queryOrder sends it and openPayResult compares the server's QR
     * code against it.
     */
    private String payCode;
    /**
     * Counts timer ticks since the last reset; a query fires when it reaches 2.
     */
    private int tickCount = 0;
    /**
     * Set when the cashier reports a result, so that a later cancel from the cashier stops
     * refreshing instead of making a new code.
     */
    private boolean paid = false;

    @Override
    protected int getContentResId() {
        return R.layout.activity_pay_code;
    }

    @Override
    protected void initView() {
        // Marks the page as live; dialog callbacks check it so they do not refresh a code after
        // the user has backed out.
        active = true;
        binding = (PayCodeBinding) getBindingVM();
        payCodeViewModel = getViewModel(PayCodeViewModel.class);
        bindClick(binding.tvCardType);
        bindClick(binding.imgBack);
        bindClick(binding.imgMore);
        bindClick(binding.tvScan);
        bindClick(binding.rlErrorqr);
        bindClick(binding.imgBarcode);
        bindClick(binding.imgQrcode);
        // Plays an animated GIF in the loading view, which stays visible until a new code is
        // drawn.
        Glide.with(this).asGif().load(Integer.valueOf(R.drawable.loading_logo)).into(binding.imgLoading);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.img_more) { // 使用说明
            // The callback reports which menu entry was chosen: "second" refreshes the code, and
            // any other value opens the help web page.
            ConfirmDialogHelper.getInstance().showMenu(this, "使用说明", "付款码刷新", new ConfirmDialogHelper.DialogCallback() {
                @Override
                public void onConfirm(Object object) {
                    if (object.equals("second")){
                        refreshPayCode(cardSort,false);
                    }else{
                        CommonUtils.openWebPage(mContext, ApiParams.PAY_CODE_HELP_URL, "使用说明", false);
                    }
                }

                @Override
                public void onCancel(Object object) {

                }
            });
        } else if (v.getId() == R.id.tv_scan) { // 扫一扫
            // Request code 400 is matched in onActivityResult together with the scanner's result
            // code 161.
            startActivityForResult(new Intent(PayCodeActivity.this, MipcaCaptureActivity.class), 400);
        } else if (v.getId() == R.id.tv_card_type) { // 选择卡片
            showCardDialog();
        } else if (v.getId() == R.id.rl_errorqr) { // 刷新付款码
            refreshPayCode(cardSort, false);
        } else if (v.getId() == R.id.img_barcode) { // 点击条形码，查看条形码详情
            new AlertDialogBuilder(mContext).builder().setMessage("付款码仅供付款，为防诈骗，请勿转发他人。").setCancelable(false).setPositiveText("我知道了").setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting this before leaving makes onPause keep the timer running and
                    // onResume skip regenerating the code, so the detail page shows the same code.
                    barCodeReturn = BarCodeActivity.class.getName();
                    // Assumes the barcode view holds a BitmapDrawable, which it does once
                    // refreshPayCode has set a bitmap on it.
                    Bitmap bitmap = ((BitmapDrawable) binding.imgBarcode.getDrawable()).getBitmap();
                    Intent intent = new Intent(PayCodeActivity.this, BarCodeActivity.class);
                    intent.putExtra("bar_image", bitmapToBytes(bitmap));
                    intent.putExtra("bar_code", barCode);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.popup_out);
                }
            }).show();
        } else if (v.getId() == R.id.img_qrcode) { // 查看二维码详情
            // The popup is kept in qrPopup so that later refreshes can push new bitmaps into it
            // and stopRefresh can dismiss it.
            qrPopup = new QrCodePopupWindow(PayCodeActivity.this, binding.rootLayout, binding.imgQrcode.getDrawable());
            qrPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    qrPopup = null;
                }
            });
        }
    }

    /**
     * Encodes as PNG; the quality argument is ignored for this lossless format, so the bytes show
     * the bitmap exactly.
     */
    private byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    protected void initData() {

        screenWidth = ScreenUtils.getScreenWidth(this);

        // 60000 ms total with 1000 ms ticks: onTick fires about once per second and onFinish
        // builds a new code after a minute.
        refreshTimer = new PayCodeTimer(60000L, 1000L);

        XTCustomerBean readUser = XTSharedPrefsUtil.readUser(mContext);
        // With no stored user, cardSort stays null, so the first refreshPayCode shows the error
        // view and asks for a new login.
        if (readUser != null) {
            cardId = readUser.getCardId();
            cardName = "悦付钱包";
            cardSort = "0";
            binding.tvCardType.setText(cardName);
        }

        payCodeViewModel.getCardList().observe(this, new Observer<XTMorecardListBean>() {
            @Override
            public void onChanged(@Nullable XTMorecardListBean xtCardBean) {
                if (xtCardBean != null) {
                    // The list is replaced on every update, including reloads from onResume. The
                    // card in use stays selected (the first card when it is not in the list), and
                    // a code made with another card's sort is made again.
                    cards.clear();
                    cards.addAll(xtCardBean.getList());
                    // Defaults to the first card; the loop keeps the last card whose id equals
                    // cardId, so the current card stays selected after a reload.
                    int selected = 0;
                    for (int i = 0; i < cards.size(); i++) {
                        if (TextUtils.equals(cards.get(i).getCardId(), cardId)) selected = i;
                    }
                    // The sort is saved before selectCard overwrites it. For example, if the shown
                    // code used sort "0" and the matching card has sort "2", a new code is made at
                    // once.
                    String shownSort = cardSort;
                    selectCard(selected);
                    if (!TextUtils.equals(shownSort, cardSort)) refreshPayCode(cardSort, false);
                    // A response code of 1 opens the card picker, which is how showCardDialog's
                    // reload on an empty list leads back to a dialog.
                    if (xtCardBean.getCode() == 1) {
                        showCardDialog();
                    }
                }
            }
        });

        payCodeViewModel.getPayCodeStatus().observe(this, new Observer<XTRotationPayCode>() {
            @Override
            public void onChanged(@Nullable XTRotationPayCode xTRotationPayCode) {
                if (xTRotationPayCode == null) {
                    return;
                }
                // Code 0 means the query succeeded, and the order status decides the next step;
                // any other code stops refreshing and shows a dialog chosen by that code.
                if (xTRotationPayCode.getCode() == 0) {
                    // Status 4 stops refreshing and asks the user to show the code again; the new
                    // code is made only if the page is still active when the dialog is closed.
                    if (xTRotationPayCode.getOrderStatus() == 4) {
                        stopRefresh(true);
                        new AlertDialogBuilder(mContext).builder().setMessage("缴费失败，请重新出示二维码").setCancelable(false).setPositiveText("知道了").setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (active) {
                                    refreshPayCode(cardSort, false);
                                }
                            }
                        }).show();
                    } else if (xTRotationPayCode.getOrderStatus() == 99) {
                        // Status 99 builds a new code right away, without a dialog.
                        if (active) {
                            refreshPayCode(cardSort, false);
                        }
                    } else if (xTRotationPayCode.getOrderStatus() == 9) { // 打开支付结果
                        openPayResult(xTRotationPayCode);
                    } else if (xTRotationPayCode.getOrderStatus() == 200) { // 启动支付收银台
                        stopRefresh(true);
                        startPayment(xTRotationPayCode);
                    } else { // 交易暂未完成，持续查询
                        // Any other status clears the polling state, so that onTick sends the next
                        // query after two more ticks.
                        polling = false;
                        tickCount = 0;
                    }
                } else {
                    // The timer is stopped before any dialog so that no polling or code rotation
                    // happens while the user decides.
                    stopRefresh(true);
                    if (mContext != null) {
                        if (xTRotationPayCode.getCode() == 10071) { // 钱包余额不足
                            new AlertDialogBuilder(mContext).builder().setMessage("悦付钱包余额不足，请立即充值").setNegativeText("取消付款").setNegativeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }).setPositiveText("立即充值").setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //充值页面
                                    ARouter.getInstance().build("/recharge/LRechargeActivity").navigation();
                                    // The page closes after routing to recharge, so returning does
                                    // not land on a stale code.
                                    finish();
                                }
                            }).show();
                        } else if (xTRotationPayCode.getCode() == 10072) { // 实体卡余额不足
                            new AlertDialogBuilder(mContext).builder().setMessage("悦付实体卡余额不足，请更换卡片").setNegativeText("取消付款").setNegativeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }).setPositiveText("更换卡片").setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 重新刷新二维码
                                    selectCard(0);
                                    refreshPayCode(cardSort, false);
                                    showCardDialog();
                                }
                            }).show();
                        } else if (xTRotationPayCode.getCode() == 10000) {
                            // If the message is empty, no dialog is shown, and the page stays with
                            // refreshing stopped.
                            if (StringUtils.isNotEmpty(xTRotationPayCode.getMessage())) {
                                new AlertDialogBuilder(mContext).builder().setMessage(xTRotationPayCode.getMessage()).setNegativeText("取消付款").setNegativeListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                }).setPositiveText("重新付款").setPositiveListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // 重新刷新二维码
                                        refreshPayCode(cardSort, false);
                                    }
                                }).show();
                            }
                        } else { // 交易失败
                            // The close button finishes the page; with an empty message nothing is
                            // shown and refreshing stays stopped.
                            if (StringUtils.isNotEmpty(xTRotationPayCode.getMessage())) {
                                ConfirmDialogHelper.getInstance().showMessage(mContext, null, xTRotationPayCode.getMessage(), "关闭", new ConfirmDialogHelper.DialogCallback() {
                                    @Override
                                    public void onConfirm(Object object) {
                                        finish();
                                    }

                                    @Override
                                    public void onCancel(Object object) {

                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs after the status observer has stopped refreshing; without a payment password set, it
     * returns or routes to the setup page and leaves the code stopped.
     */
    private void startPayment(final XTRotationPayCode xTRotationPayCode) {
        if (!ensurePayPwdSet()) {
            return;
        }
        // Passes the order id and the selected card id to the cashier; the other two arguments are
        // null.
        PaymentManager.getInstance().launchCashier(mContext,
                xTRotationPayCode.getOrderId(), 
                null,
                cardId,
                null, 
                new PaymentManager.PaymentCallback() {
                    @Override
                    public void onResult(String orderNo, String typeCode, String payType) {
                        paid = true;
                        openPayResult(xTRotationPayCode);
                    }

                    @Override
                    public void onCancel() { // 返回刷新付款码
                        if (paid) {
                            stopRefresh(true);
                            paid = false;
                        } else {
                            refreshPayCode(cardSort, false);
                        }
                    }
                });
    }

    /**
     * Acts as a toggle: with no cards it reloads the list in payment mode, with the dialog showing
     * it closes it, and otherwise it builds a new dialog.
     */
    public void showCardDialog() {
        if (cards.size() == 0) {
            loadRotationCode(true);
        } else {
            if (payCardDialog != null && payCardDialog.isShowing()) {
                payCardDialog.dismiss();
            } else {
                payCardDialog = new Dialog(this, com.seldarel.xtapp_payment.R.style.DialogStyleBottom);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_card, null);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_card_content);
                // Both minimum sizes use the screen width, so the card panel is at least a square
                // as wide as the screen.
                layout.setMinimumWidth(CommonUtils.getScreenWidth(mContext));
                layout.setMinimumHeight(CommonUtils.getScreenWidth(mContext));
                ListView listView = (ListView) view.findViewById(R.id.listview_card);
                view.findViewById(R.id.iv_close_card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payCardDialog.dismiss();
                    }
                });

                cardAdapter = new XTBaseAdapter<XTMorecardItemModel>(mContext, cards, R.layout.item_pay_card) {
                    @Override
                    public void convertData(ViewHolder itemViewHolder, XTMorecardItemModel item) {
                        viewBind(itemViewHolder, item);
                    }

                    public void viewBind(ViewHolder viewHolder, XTMorecardItemModel item) {
                        if (StringUtils.isNotEmpty(item.getCardName())) {
                            viewHolder.setText(R.id.tv_card_name, item.getCardName());
                        }
                        if (StringUtils.isNotEmpty(item.getCardNo())) {
                            // Asterisks and spaces are stripped from the masked number, so a value
                            // such as "**** 1234" shows as "(1234)".
                            viewHolder.setText(R.id.tv_cardNum, "(" + item.getCardNo().replace("*", "").replace(" ", "") + ")");
                        }
                        if (item.getBal() != null) {
                            viewHolder.setText(R.id.tv_money, "¥" + item.getBal());
                        }

                        // The tag flag set by selectCard decides which row shows the check mark.
                        if (item.isTag()) {
                            viewHolder.setVisible(R.id.img_choose);
                        } else {
                            viewHolder.setGone(R.id.img_choose);
                        }
                        if (StringUtils.isNotEmpty(item.getIsPay())) {
                            // Cards flagged isPay "1" are greyed out and marked, unless their card
                            // type is "1".
                            if (item.getIsPay().equals("1") && !item.getCardType().equals("1")) {
                                ((TextView) viewHolder.getView(R.id.tv_card_name)).setTextColor(Color.rgb(162, 162, 162));
                                ((TextView) viewHolder.getView(R.id.tv_cardNum)).setTextColor(Color.rgb(162, 162, 162));
                                ((TextView) viewHolder.getView(R.id.tv_money)).setTextColor(Color.rgb(162, 162, 162));
                                viewHolder.setVisible(R.id.tv_no_money);
                            } else {
                                ((TextView) viewHolder.getView(R.id.tv_card_name)).setTextColor(Color.rgb(17, 17, 17));
                                ((TextView) viewHolder.getView(R.id.tv_cardNum)).setTextColor(Color.rgb(17, 17, 17));
                                ((TextView) viewHolder.getView(R.id.tv_money)).setTextColor(Color.rgb(17, 17, 17));
                                viewHolder.setGone(R.id.tv_no_money);
                            }
                        }
                    }
                };
                listView.setAdapter(cardAdapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Greyed cards cannot be chosen, but position 0 always can; the dialog
                        // closes whether or not the selection changed.
                        if (!"1".equals(cards.get(i).getIsPay()) || i == 0) {
                            selectCard(i);
                            refreshPayCode(cardSort, false);
                            cardAdapter.notifyDataSetChanged();
                        }
                        payCardDialog.dismiss();
                    }
                });
                payCardDialog.setContentView(view);

                //获取Dialog所在的窗体
                Window dialogWindow = payCardDialog.getWindow();
                //设置Dialog从窗体底部弹出
                if (dialogWindow != null) {
                    // Full width with bottom gravity makes the dialog span the screen and sit
                    // along its bottom edge.
                    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
                    dialogWindow.setAttributes(layoutParams);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
                //显示Dialog
                payCardDialog.show();
            }
        }

    }

    /**
     * Out-of-range positions, including any position on an empty list, are ignored, which keeps
     * the earlier card selected.
     */
    private void selectCard(int position) {
        if (position < 0 || position > cards.size() - 1) return;
        XTMorecardItemModel cardsBean = cards.get(position);
        if (cardsBean != null) {
            // The label is the card name plus the stripped number in brackets, or just the name
            // when there is no number.
            cardName = cardsBean.getCardName() + (StringUtils.isNotEmpty(cardsBean.getCardNo()) ? "(" + cardsBean.getCardNo().replace("*", "").replace(" ", "") + ")" : "");
            cardId = cardsBean.getCardId();
            cardSort = cardsBean.getSort();
            // Exactly one card is tagged afterwards, which the dialog adapter reads to place the
            // check mark.
            cardsBean.setTag(true);
            for (int i = 0; i < cards.size(); i++) {
                if (i != position) {
                    cards.get(i).setTag(false);
                }
            }
            binding.tvCardType.setText(cardName);
        }
    }

    /**
     * Without a code there is nothing to query, so the polling state is cleared and the timer
     * keeps ticking harmlessly.
     */
    private void queryOrder() {
        if (!StringUtils.isNotEmpty(payCode)) {
            polling = false;
            tickCount = 0;
            return;
        }
        payCodeViewModel.queryPayStatus(payCode, cardId);
    }

    private void loadRotationCode(boolean isPayment) {
        // The flag is passed through to the view model's list load; showCardDialog passes true and
        // onResume passes false.
        payCodeViewModel.loadCardList(isPayment);
    }

    /**
     * Non-null only while the enlarged QR popup is open; the dismiss listener clears it.
     */
    private QrCodePopupWindow qrPopup;
    /**
     * 开始刷新
     */
    public void startTimer() {
        // Called from generateOtp on the worker thread; CountDownTimer posts its callbacks to the
        // handler made when it was constructed in initData.
        if (mContext != null) {
            if (refreshTimer != null && timerRunning == false) {
                refreshTimer.start();
                timerRunning = true;
            }
        }
    }

    /**
     * 停止刷新二维码
     */
    public void stopRefresh(boolean sendEvent) {
        if (mContext != null) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            timerRunning = false;
            polling = false;
            tickCount = 0;
            if (sendEvent) {
                //隐藏条形码
                BarCodeCloseEvent closeEvent = new BarCodeCloseEvent();
                closeEvent.setClose(true);
                // Posts a close event with close set to true, and dismisses the QR popup on the UI
                // thread, since this can be reached from several callbacks.
                postEvent(closeEvent);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(qrPopup!=null && qrPopup.isShowing()){
                            qrPopup.dismiss();
                            qrPopup = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds BarCodeActivity's class name only while that page is open from here, and is cleared on
     * the next onResume.
     */
    private String barCodeReturn = "";

    @Override
    protected void onResume() {
        super.onResume();
        if(BarCodeActivity.class.getName().equals(barCodeReturn)){
            barCodeReturn = "";
        }else{
            // Each normal resume makes a fresh code, reloads the card list, and keeps the screen
            // on at full brightness.
            refreshPayCode(cardSort, false);
            loadRotationCode(false);
            keepScreenOn();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving for the barcode detail page keeps the timer running, so that page keeps
        // receiving fresh codes.
        if (!BarCodeActivity.class.getName().equals(barCodeReturn)){
            allowScreenOff();
            stopRefresh(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 161 is the scanner's success code; after any result, including a cancel,
        // this page finishes.
        if (requestCode == 400 && resultCode == 161 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("qr_scan_result");
                if (StringUtils.isNotEmpty(result) && isMerchantUrl(result)) {
                    Intent intent = new Intent(PayCodeActivity.this, LQRPayActivity.class);
                    intent.putExtra("title", "向商户付款");
                    intent.putExtra("weburl", result);
                    startActivity(intent);
                } else {
                    ToastUtils.show(this, "非商户二维码");
                }
            }
        }
        finish();
    }

    /**
     * Accepts only http or https URLs whose host, compared case-insensitively, equals a fixed host
     * or ends with a dot plus that host, so a host that only starts with it is rejected.
     */
    private boolean isMerchantUrl(String url) {
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        host = host.toLowerCase(Locale.ROOT);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        return host.equals("merchant.example") || host.endsWith(".merchant.example");
    }

    private void setBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Maps 0 to 255 onto the window's 0 to 1 brightness scale, so 255 gives 1.0, the
        // brightest.
        layoutParams.screenBrightness = brightness / 255.0f;
        window.setAttributes(layoutParams);
    }

    /**
     * 保持屏幕常亮
     **/
    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setBrightness(255);
    }

    /**
     * 允许屏幕熄灭
     **/
    private void allowScreenOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    /**
     * Cleared on back navigation so that dialogs still open after exit do not start a new code.
     */
    private boolean active = false;

    @Override
    public void activityBack(View view) {
        stopRefresh(true);
        active = false;
        super.activityBack(view);
    }

    @Override
    public void onBackPressed() {
        // With the QR popup open, back only closes it; otherwise refreshing stops before the page
        // is left.
        if (qrPopup != null && qrPopup.isShowing()) {
            qrPopup.dismiss();
        } else {
            stopRefresh(true);
            active = false;
            super.onBackPressed();
        }
    }

    /**
     * Returns null for an empty input, when encoding fails, or when the bitmap cannot be created;
     * refreshPayCode then leaves the old QR image in place.
     */
    private Bitmap createQrBitmap(String str) {
        if (!StringUtils.isNotEmpty(str)) return null;
        Bitmap qrBitmap = null;
        BitMatrix matrix = null;
        try {
            Map<EncodeHintType, Object> map = new HashMap();
            map.put(EncodeHintType.MARGIN, 1);
            // High error correction and a one-module margin keep the code readable when it is
            // scaled up; the character set is UTF-8.
            map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            map.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            map.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_NONE);
            matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, DensityUtils.dp2px(mContext, 300), DensityUtils.dp2px(mContext, 300), map);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        if (matrix != null) {
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Unset modules stay 0, which is fully transparent in ARGB, so only the black modules
            // are drawn over the view's background.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
            try {
                qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            } catch (Exception ex) {
                qrBitmap = null;
            }
        }
        return qrBitmap;
    }

    /**
     * Encodes CODE_128 at 600 by 180 dp with default hints; like the QR code, the light bars stay
     * transparent.
     */
    private Bitmap createBarBitmap(String str) {
        Bitmap barBitmap = null;
        if (StringUtils.isNotEmpty(str)) {
            BitMatrix matrix = null;
            try {
                matrix = new MultiFormatWriter().encode(str, BarcodeFormat.CODE_128, DensityUtils.dp2px(mContext, 600), DensityUtils.dp2px(mContext, 180));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (matrix != null) {
                int width = matrix.getWidth();
                int height = matrix.getHeight();
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        }
                    }
                }
                barBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                barBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        }
        return barBitmap;
    }

    /**
     * 生成code
     *
     * @param secret 密钥
     * @return OTP
     */
    private String generateOtp(String secret) {
        // Builds a TOTP generator from the decrypted secret with a clock made with interval 1;
        // now() returns the current password as a digit string.
        Clock clock = new Clock(1);
        Totp totp = new Totp(secret, clock);
        // Restarting the countdown here ties the 60-second rotation to the moment each new code is
        // made.
        stopRefresh(false);
        startTimer();
        return totp.now();
    }

    /**
     * isAuto adds a 2-second delay on the worker thread; the timer's onFinish and the PayCodeEvent
     * handler use it.
     */
    private void refreshPayCode(final String cardSort, final boolean isAuto) {
        // An empty sort means no card or user is known, so the error view is shown and the login
        // handler is asked to log in again.
        if (!StringUtils.isNotEmpty(cardSort)) {
            binding.codeLayout.setVisibility(View.GONE);
            binding.loadingLayout.setVisibility(View.GONE);
            binding.rlErrorqr.setVisibility(View.VISIBLE);
            if (AppContext.getInstance().getLoginHandler() != null) {
                AppContext.getInstance().getLoginHandler().reLogin();
            }
        } else {
            binding.rlErrorqr.setVisibility(View.GONE);
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.codeLayout.setVisibility(View.VISIBLE);
            // Tells the barcode detail page and the QR popup that a new code is loading before the
            // worker thread starts.
            hideBarCode();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    if (isAuto) {
                        try {
                            sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    String code = null;
                    // An empty stored secret sends the user to log in again; a failed decryption
                    // leaves the code null, which leads to the error view.
                    String key = XTSharedPrefsUtil.readUserSercet();
                    if (StringUtils.isNotEmpty(key)) {
                        String secret = RsaUtils.decrypt(key, RsaUtils.getPublicKey(PUBLIC_KEY));
                        if (secret != null) {
                            StringBuilder stringBuilder = new StringBuilder();
                            String totpCode = generateOtp(secret);
                            // 累加OTP各位数字
                            int total = 0;
                            // Adds up the digits one at a time. For example, "123456" gives
                            // 1+2+3+4+5+6 = 21.
                            for (char c : totpCode.toCharArray()) {
                                stringBuilder.append(c);
                                total += Integer.valueOf(stringBuilder.toString());
                                stringBuilder.deleteCharAt(0);
                            }
                            XTCustomerBean isCustomer = XTSharedPrefsUtil.readUser(mContext);
                            if (isCustomer != null) {
                                // 付款码 = 用户ID × 数字和，再拼接卡序号与OTP
                                code = Long.valueOf(isCustomer.getCustomerId()) * total + cardSort + totpCode;
                            }
                        }

                        // Example: a 1080-pixel screen at density 3 gives 960 pixels, a 480-pixel
                        // QR square, and a bar about 840 by 254 pixels.
                        double squre = screenWidth - DensityUtils.dp2px(mContext, 40);
                        final double qrSqure = squre / 2;
                        final double barWidth = (squre - DensityUtils.dp2px(mContext, 40));
                        final double barHeight = barWidth / 3.3;
                        // Both bitmaps are built on the worker thread; only view updates are
                        // posted to the UI thread.
                        final Bitmap barBitmap = createBarBitmap(code);
                        final Bitmap qrBitmap = createQrBitmap(code);
                        // barCode is written on the UI thread by the runnable that reads it.
                        final String newCode = code;
                        runOnUiThread(new Runnable() {
                            @Override
                            @SuppressLint("SetTextI18n")
                            public void run() {
                                if (mContext != null) {
                                    barCode = newCode;

                                    ViewGroup.LayoutParams layoutParams = binding.imgQrcode.getLayoutParams();
                                    layoutParams.width = (int) qrSqure;
                                    layoutParams.height = (int) qrSqure;
                                    binding.imgQrcode.setLayoutParams(layoutParams);

                                    ViewGroup.LayoutParams layoutParamsbar = binding.imgBarcode.getLayoutParams();
                                    layoutParamsbar.height = (int) (barHeight);
                                    binding.imgBarcode.setLayoutParams(layoutParamsbar);
                                    // Only a non-empty code replaces payCode, is broadcast with
                                    // its bitmap in a BarCodeEvent, and updates an open QR popup.
                                    if (StringUtils.isNotEmpty(barCode)) {
                                        payCode = barCode;
                                        if (barBitmap != null) {
                                            binding.imgBarcode.setImageBitmap(barBitmap);

                                            BarCodeEvent event = new BarCodeEvent();
                                            XTBarModel xtBarModel = new XTBarModel();
                                            xtBarModel.setBar_images(bitmapToBytes(barBitmap));
                                            xtBarModel.setCode(barCode);
                                            event.setXTBarModel(xtBarModel);
                                            postEvent(event);
                                        }

                                        if (qrBitmap != null) {
                                            binding.imgQrcode.setImageBitmap(qrBitmap);
                                            if(qrPopup != null){
                                                qrPopup.setQrBitmap(qrBitmap);
                                            }
                                        }
                                        // Shows only the first four characters of the code, with
                                        // the rest masked.
                                        binding.tvCodeNumber.setText(barCode.substring(0, 4) + " ****** 查看数字");
                                        binding.loadingLayout.setVisibility(View.GONE);
                                        binding.codeLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.codeLayout.setVisibility(View.GONE);
                                        binding.loadingLayout.setVisibility(View.GONE);
                                        binding.rlErrorqr.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    } else { // 需重新登录
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (AppContext.getInstance().getLoginHandler() != null) {
                                    AppContext.getInstance().getLoginHandler().reLogin();
                                }
                            }
                        });
                    }
                }
            }.start();
        }
    }

    private void hideBarCode(){
        //隐藏条形码
        BarCodeCloseEvent event = new BarCodeCloseEvent();
        // close set to false tells listeners that a new code is coming, while stopRefresh sends
        // true.
        event.setClose(false);
        postEvent(event);
        if(qrPopup != null){
            qrPopup.setLoading(true);
        }
    }

    /**
     * 打开支付结果页面
     */
    public void openPayResult(XTRotationPayCode xTRotationPayCode) {
        // Acts only if this page is on top and the order's QR code equals the shown code. A result
        // for an older code is ignored, and so is one that arrives after another page has opened.
        if (XTAppManager.getInstance().getActivityStack().currentActivity() instanceof PayCodeActivity && xTRotationPayCode.getQrCode().equals(payCode)) {
            stopRefresh(true);
            Intent intent = new Intent(mContext, RechargeResultNewActivity.class);
            intent.putExtra("money", "" + xTRotationPayCode.getRealAmount());
            intent.putExtra("shopName", xTRotationPayCode.getOrderDescribe());
            intent.putExtra("shopImg", xTRotationPayCode.getImgUrl());
            // The result page gets the amount, merchant, order and terminal ids, type 8 and the
            // card label; this page then finishes.
            intent.putExtra("type", 8);
            intent.putExtra("order_id", xTRotationPayCode.getOrderId());
            intent.putExtra("PayMessage", cardName);
            intent.putExtra("recharge_merchantId", xTRotationPayCode.getTermId());
            startActivity(intent);
            finish();
        }
    }

    private boolean ensurePayPwdSet() {
        XTCustomerBean readUser = XTSharedPrefsUtil.readUser(mContext);
        // Missing user data blocks payment without any message or navigation.
        if (readUser == null || readUser.getIsSetPayPwd() == null) {
            return false;
        }
        if (readUser.getIsSetPayPwd() == 0) {
            // A flag of 0 means no payment password is set, so the setup page opens with extra 2
            // and payment stops.
            ARouter.getInstance().build("/login/LSetupPayPwdActivity").withInt("payyment", 2).navigation();
            return false;
        }
        return true;
    }

    @Override
    protected boolean isRegisterEvent() {
        // Returning true has the base class register this page for events, so showEvent receives
        // PayCodeEvent.
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent xtiEvent) {
        if (xtiEvent != null) {
            if (xtiEvent instanceof PayCodeEvent) {
                PayCodeEvent payCodeEvent = (PayCodeEvent) xtiEvent;
                // Once a payment password exists, a new code is built after the 2-second automatic
                // delay.
                if (payCodeEvent.isHasPaypwd()) {
                    refreshPayCode(cardSort, true);
                }
            }
        }
    }

    private class PayCodeTimer extends CountDownTimer {
        private PayCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            refreshPayCode(cardSort, true);
        }

        @Override
        public void onTick(long l) {
            // Sends a query on the tick after tickCount reaches 2. The counter keeps rising while
            // a query is pending and is reset to 0 by the observer or by stopRefresh, so queries
            // follow about every three ticks.
            if (tickCount == 2 && !polling) {
                polling = true;
                queryOrder();
            }
            tickCount++;
        }
    }
}
