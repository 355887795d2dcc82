/*
 * Collects a buyer's real name, ID number, phone and photos of both sides of the ID card, checks
 * them locally, and submits them as a user check before buying a card. initView wires the fields
 * and limits what the ID field accepts. initData creates the shared userInfoModel and the photo
 * helper, whose capture callback fills it in. imageSide records which side of the card a pick is
 * for: it is set before the picker opens and read when a photo arrives. A valid submit sends the
 * request through the handler after a short delay, and on success opens OnlineBuyCardActivity with
 * the returned checkUserId.
 */
package com.seldarel.xtapp_onlinebuycard.activity;

import android.annotation.SuppressLint;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_base.View.camera.DLCapturePhotoHelper;
import com.seldarel.xtlib_base.View.view.DLClearEditText;
import com.seldarel.xtlib_net.Bean.XTCheckUserInfoBean;
import com.seldarel.xtlib_net.Model.XTCheckUserInfoModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 取卡登记
 */
@Route(path = XTARouterManager.router_GetCardRegistActivity, extras = 0)
public class GetCardRegistActivity extends XTBaseActivity {
    private DLClearEditText realNameEdit;
    private DLClearEditText idCardEdit;
    private DLClearEditText phoneEdit;
    private ImageView frontImage;
    private  ImageView backImage;
    private Button confirmButton;
    private RelativeLayout frontCloseLayout , backCloseLayout;
    private DLCapturePhotoHelper photoHelper;
    /**
     * Holds the collected entries for the whole screen. The capture callback writes the photo
     * paths, the close buttons clear them, and submit fills in the text fields just before the
     * request. It is created in initData, so the click handlers that touch it rely on initData
     * having run.
     */
    private XTCheckUserInfoModel userInfoModel;
    /**
     * Side of the ID card the next captured photo belongs to: 0 before any pick, 1 for the front,
     * 2 for the back. The capture listener drops a photo that arrives while it is 0.
     */
    private int imageSide = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 当有消息发送出来的时候就执行Handler的这个方法
            if (msg.what == 988) {
                RequestHelper.submitUserInfoCheck(mContext, userInfoModel, XTCheckUserInfoBean.class, new ApiCallback() {
                    @Override
                    public void success(Object o) {
                        onCheckUserInfoSuccess((XTCheckUserInfoBean) o);
                    }

                    public void onCheckUserInfoSuccess(XTCheckUserInfoBean bean) {
                        super.success(bean);

                        // The purchase screen receives checkUserId, and this form is finished so
                        // Back does not return to it.
                        Intent intent = new Intent(mContext, OnlineBuyCardActivity.class);
                        intent.putExtra("checkUserId", bean.getCheckUserId());
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }
    };

    @Override
    protected int getContentResId() {
        return R.layout.activity_get_card_regist;
    }

    @Override
    protected void initView() {
        setTitle("购卡登记");

        realNameEdit = (DLClearEditText) findView(R.id.et_real_name);
        idCardEdit = (DLClearEditText) findView(R.id.et_id_card);
        phoneEdit = (DLClearEditText) findView(R.id.et_phone);
        frontImage = (ImageView) findView(R.id.img_card_forward);
        backImage = (ImageView) findView(R.id.img_card_back);
        confirmButton = (Button)findView(R.id.btn_confirm);
        frontCloseLayout = (RelativeLayout) findView(R.id.bg_idcard_close_forward);
        backCloseLayout = (RelativeLayout) findView(R.id.bg_idcard_close_back);
        bindClick(confirmButton);
        bindClick(frontImage);
        bindClick(backImage);
        bindClick(frontCloseLayout);
        bindClick(backCloseLayout);

        // Digits plus x and X. The filter below rejects any inserted text that contains another
        // character.
        final List<String> validChars = Arrays.asList("1", "2", "3","4", "5", "6", "7", "8",
                "9", "0", "x", "X");
        InputFilter moneyFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String temp;
                for (int i = 0; i < source.toString().length(); i++) {
                    if (!validChars.contains(String.valueOf(source.charAt(i)))) {
                        return "";
                    } else {
                        // x or X is accepted only once the field already holds 17 characters, that
                        // is, as the 18th. Example: after 10 digits an X is refused; after 17
                        // digits it is accepted, and the length filter then stops further input.
                        if (idCardEdit.getText().toString().length() < 17 && ("x".equals(String.valueOf(source.charAt(i))) || "X".equals(String.valueOf(source.charAt(i))))) {
                            return "";
                        }
                    }
                }
                temp = null;
                return temp;
            }
        };
        // Caps the ID number at 18 characters. Filters run in array order, so this one applies
        // before the character filter.
        InputFilter.LengthFilter expFilter = new InputFilter.LengthFilter(18);
        idCardEdit.setFilters(new InputFilter[]{expFilter, moneyFilter});

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_confirm) {
            submit();
        } else if (v.getId() == R.id.img_card_forward) {
            chooseFrontImage();
        } else if (v.getId() == R.id.img_card_back) {
            chooseBackImage();
        } else if (v.getId() == R.id.bg_idcard_close_forward) {
            // Clearing the path makes submit's front-photo check fail again until a new photo is
            // picked, and the placeholder image comes back.
            userInfoModel.setFrontIdCardStr(null);
            frontImage.setImageResource(R.drawable.bg_idcard_forward);
            frontCloseLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.bg_idcard_close_back) {
            userInfoModel.setBackIdCardStr(null);
            backImage.setImageResource(R.drawable.bg_idcard_back);
            backCloseLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        userInfoModel = new XTCheckUserInfoModel();

        photoHelper = new DLCapturePhotoHelper(this);
        photoHelper.setOnCaptureListener(new DLCapturePhotoHelper.OnCaptureListener() {
            @Override
            public void onPhotoCaptured(Bitmap bitmap, String filePath) {
                // 照片
                if (imageSide == 1) {
                    frontImage.setImageBitmap(bitmap);
                    userInfoModel.setFrontIdCardStr(filePath);
                    frontCloseLayout.setVisibility(View.VISIBLE);
                } else if (imageSide == 2) {
                    backImage.setImageBitmap(bitmap);
                    userInfoModel.setBackIdCardStr(filePath);
                    backCloseLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMediaCaptured(Bitmap bitmap, String speexPath, String amrPath) {
            }
        });
    }

    private void submit() {
        final String strRealName = realNameEdit.getText().toString();
        final String strIdCard = idCardEdit.getText().toString();
        final String strPhone = phoneEdit.getText().toString();

        // The checks run in this order and only the first one that fails shows a toast. Nothing is
        // sent until all of them pass.
        if (StringUtils.isEmpty(strRealName)) {
            ToastUtils.showToast(mContext,"请输入真实姓名");
        } else if (StringUtils.isEmpty(strIdCard)) {
            ToastUtils.showToast(mContext,"请输入身份证号");
        } else if(!CommonUtils.isNumeric(strIdCard.replaceAll("[xX]$", ""))) {
            ToastUtils.showToast(mContext,"您输入的身份证号不合法，请重新输入");
        } else if (StringUtils.isEmpty(strPhone)) {
            ToastUtils.showToast(mContext,"请输入手机号");
        } else if (!StringUtils.isPhoneNumber(strPhone)) {
            ToastUtils.showToast(mContext,"请输入手机号");
        } else if (StringUtils.isEmpty(userInfoModel.getFrontIdCardStr())) {
            ToastUtils.showToast("请上传身份证正面照");
        } else if (StringUtils.isEmpty(userInfoModel.getBackIdCardStr())) {
            ToastUtils.showToast("请上传身份证反面照");
        } else {
            hideKeyboard();

            userInfoModel.setName(strRealName);
            userInfoModel.setIdCard(strIdCard);
            userInfoModel.setPhone(strPhone);

            showLoadingDialog();
            // The request itself is sent from the handler's 988 branch after 500 ms, not here.
            handler.sendEmptyMessageDelayed(988, 500);
        }
    }

    private void hideKeyboard() {
        // Hides the soft keyboard for each of the three fields, since any of them may hold focus.
        KeyboardUtils.hideKeyboard(idCardEdit, mContext);
        KeyboardUtils.hideKeyboard(realNameEdit, mContext);
        KeyboardUtils.hideKeyboard(phoneEdit, mContext);
    }

    private void chooseFrontImage() {
        // Must be set before the picker is shown, because the capture callback reads it to decide
        // which side to fill.
        imageSide = 1;
        showImagePicker();
    }

    private void chooseBackImage() {
        imageSide = 2;
        showImagePicker();
    }

    private void showImagePicker() {
        hideKeyboard();

        // The dialog reports the choice as a string: takePhoto opens the camera and pickPhoto the
        // gallery. Any other result does nothing.
        ConfirmDialogHelper.getInstance().show(mContext, new ConfirmDialogHelper.Callback() {
            @Override
            public void onConfirm(Object result) {
                if (result.equals("takePhoto")) {
                    photoHelper.takePhoto();
                } else if (result.equals("pickPhoto")) {
                    photoHelper.pickPhoto(DLCapturePhotoHelper.TCaptureType.EPhoto_Image);
                }
            }

            @Override
            public void onCancel(Object result) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards each activity result to the photo helper, whenever one exists, before the base
        // class handles it.
        if (photoHelper != null) {
            photoHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
