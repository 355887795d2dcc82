/*
 * Collects a plate number, engine number and VIN for a new car, then queries violation records for
 * it. The plate is typed on an in-app XKeyboardView, and updateKeyboard switches its key layout by
 * how many characters plateNumber already holds. The two DLClearEditText fields use the system
 * keyboard, and taps keep only one input method and one cursor active at a time. On confirm the
 * inputs are validated and submitQuery sends them: success opens LPeccancyResultActivity, and
 * failure calls loadSurplus. loadSurplus also runs at start to show the remaining query count and
 * closes the screen through a dialog when that count is zero or missing.
 */
package com.seldarel.xtapp_car_illegal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_car_illegal.view.XKeyboardView;
import com.seldarel.xtapp_dataengine.view.PopWindow;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.dialog.XTAlertDialog;
import com.seldarel.xtlib_base.View.view.DLClearEditText;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyQuerySurplusBean;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

public class LPeccancyAddCarActivity extends XTBaseActivity{

    private TextView plateNumView;
    private TextView countView;
    private DLClearEditText vinEdit;
    private DLClearEditText engineEdit;
    private Button confirmButton;

    private ImageView vinHelpImage;
    private ImageView engineHelpImage;
    private XKeyboardView keyboardView;
    private PopWindow popWindow;

    /**
     * Starts empty rather than null so the length checks in the key listener, updateKeyboard and
     * the tv_carNum branch work before any key is pressed; it holds the plate text that
     * plateNumView displays.
     */
    private String plateNumber = "";
    /**
     * engineNumber and vinNumber are only filled on confirm, from the trimmed field text, and are
     * then read by submitQuery.
     */
    private String engineNumber;
    private String vinNumber;

    @Override
    protected int getContentResId() {
        return R.layout.activity_add_car;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        setTitle("");
        plateNumView = (TextView) findView(R.id.tv_carNum);
        plateNumView.setOnClickListener(this);

        countView = (TextView) findView(R.id.tv_count);

        vinEdit = (DLClearEditText) findView(R.id.et_vin);
        vinEdit.setOnClickListener(this);
        engineEdit = (DLClearEditText) findView(R.id.et_engine_number);
        engineEdit.setOnClickListener(this);

        confirmButton = (Button) findView(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        vinHelpImage = (ImageView) findView(R.id.img_vin);
        vinHelpImage.setOnClickListener(this);

        engineHelpImage = (ImageView) findView(R.id.img_engine);
        engineHelpImage.setOnClickListener(this);

        keyboardView = (XKeyboardView) findView(R.id.view_keyboard);
        // The first layout matches the one updateKeyboard picks for an empty plate.
        keyboardView.setKeyboard(new Keyboard(this, R.xml.provice));
        keyboardView.setIOnKeyboardListener(new XKeyboardView.KeyListener() {
            @Override
            public void onInput(String input) {
                // Caps the plate at eight characters; at eight, further input is dropped and the
                // updateKeyboard call below hides the keyboard.
                if (plateNumber.length() < 8) {
                    plateNumber += input;
                    plateNumView.setText(plateNumber);
                }
                // After every key the layout is re-chosen for the next character position.
                updateKeyboard();
            }

            @Override
            public void onDelete() {
                // Guards delete on an empty plate; the text and layout are still refreshed either
                // way.
                if (plateNumber.length() > 0) {
                    plateNumber = plateNumber.substring(0, plateNumber.length() - 1);
                }
                plateNumView.setText(plateNumber);
                updateKeyboard();
            }
        });

        engineEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only on ACTION_DOWN, and returning false leaves the event unconsumed so
                // the edit text still handles focus and clicks as usual.
                if(event.getAction()== MotionEvent.ACTION_DOWN) {
                    engineEdit.setCursorVisible(true);
                    vinEdit.setCursorVisible(false);
                }
                return false;
            }
        });
        vinEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_DOWN) {
                    vinEdit.setCursorVisible(true);
                    engineEdit.setCursorVisible(false);
                }
                return false;
            }
        });

    }

    /**
     * Picks the layout from the current length: 0 gives provice, 1 gives english, 2 to 6 give
     * qwerty_without_chinese, 7 gives qwerty, and 8 or more hides the keyboard. For example, after
     * three characters the length 3 falls in the 2–6 range. A new Keyboard is built on each call.
     */
    private void updateKeyboard() {
        if (plateNumber.length() == 0) {
            keyboardView.setKeyboard(new Keyboard(this, R.xml.provice));
            keyboardView.setVisibility(View.VISIBLE);
        } else if (plateNumber.length() > 0 && plateNumber.length() < 2) {
            keyboardView.setKeyboard(new Keyboard(this, R.xml.english));
            keyboardView.setVisibility(View.VISIBLE);
        } else if (plateNumber.length() >= 2 && plateNumber.length() < 7) {
            keyboardView.setKeyboard(new Keyboard(this, R.xml.qwerty_without_chinese));
            keyboardView.setVisibility(View.VISIBLE);
        } else if (plateNumber.length() >= 7 && plateNumber.length() < 8) {
            keyboardView.setKeyboard(new Keyboard(this, R.xml.qwerty));
            keyboardView.setVisibility(View.VISIBLE);
        } else {
            keyboardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.btn_confirm) {//点击确认按钮
            // Reads the plate back from plateNumView and trims it, overwriting the field with what
            // is displayed.
            plateNumber = plateNumView.getText().toString().trim();
            engineNumber = engineEdit.getText().toString().trim();
            vinNumber = vinEdit.getText().toString().trim();

            // Both soft keyboards and the plate keyboard are closed before validation, so they
            // stay closed even when a check fails.
            KeyboardUtils.hideSoftInput(engineEdit,LPeccancyAddCarActivity.this);
            KeyboardUtils.hideSoftInput(vinEdit,LPeccancyAddCarActivity.this);

            keyboardView.setVisibility(View.GONE);
            // Checks run in the order plate, engine, VIN, and the first failure toasts and
            // returns, so only one message appears per tap.
            if (TextUtils.isEmpty(plateNumber)) {
                ToastUtils.show("");
                return;
            }

            if (TextUtils.isEmpty(engineNumber)) {
                ToastUtils.show("请输入完整的发动机号");
                return;
            }
            // The engine number needs at least six characters after trimming; for example, a
            // five-character entry is rejected.
            if (engineNumber.length()<6) {
                ToastUtils.show("请输入完整的发动机号");
                return;
            }

            if (TextUtils.isEmpty(vinNumber)) {
                ToastUtils.show("");
                return;
            }
            // The VIN has the same six-character minimum after trimming.
            if (vinNumber.length()<6) {
                ToastUtils.show("");
                return;
            }
            submitQuery();

            return;
        } else if (v.getId()==R.id.img_vin) {//帮助按钮
            showPopWindow();
        } else if (v.getId()==R.id.img_engine) {//帮助按钮
            showPopWindow();
        } else if (v.getId()==R.id.tv_carNum) {
            // Hides the system keyboard and both cursors so only the plate keyboard appears
            // active.
            KeyboardUtils.hideSoftInput(engineEdit,LPeccancyAddCarActivity.this);
            KeyboardUtils.hideSoftInput(vinEdit,LPeccancyAddCarActivity.this);
            engineEdit.setCursorVisible(false);
            vinEdit.setCursorVisible(false);
            updateKeyboard();
            // Overrides updateKeyboard once the plate is long: with 8 characters updateKeyboard
            // hides the keyboard, and this re-shows qwerty so the user can still delete; at 7 it
            // matches what updateKeyboard chose.
            if (plateNumber.length() >= 7) {
                keyboardView.setKeyboard(new Keyboard(this, R.xml.qwerty));
                keyboardView.setVisibility(View.VISIBLE);
            }
        } else if (v.getId()==R.id.et_vin) {
            // Tapping either text field hides the plate keyboard so it does not sit alongside the
            // system keyboard.
            keyboardView.setVisibility(View.GONE);

        }  else if (v.getId()==R.id.et_engine_number) {
            keyboardView.setVisibility(View.GONE);

        }
    }

    private void submitQuery() {
        showLoadingDialog();
        RequestHelper.getPeccancyInfo(mContext, plateNumber, engineNumber, vinNumber, new ApiCallback<XTPeccancyInfoBean>() {
            @Override
            public void success(XTPeccancyInfoBean object) {
                super.success(object);
                //成功跳转到
                Intent intent = new Intent(LPeccancyAddCarActivity.this, LPeccancyResultActivity.class);
                // The result screen receives the plate under "key_carno" and the response bean
                // under "data", the same keys LPeccancyCheckActivity uses.
                intent.putExtra("key_carno",plateNumber);
                intent.putExtra("data",object);
                startActivity(intent);
            }

            @Override
            public void fail(int failCode, String message) {
                super.fail(failCode,message);
                // After a failed query the quota is re-read, which updates the count and, if it is
                // exhausted, closes the screen through the dialog.
                loadSurplus();
            }
        });
    }

    @Override
    protected void initData() {
        // The quota is loaded as soon as the screen opens, so a user with none is stopped before
        // typing.
        loadSurplus();
    }

    private void loadSurplus() {
        showLoadingDialog();
        RequestHelper.getPeccancyQuerySurplus(mContext, new ApiCallback<XTPeccancyQuerySurplusBean>() {
            @Override
            public void success(XTPeccancyQuerySurplusBean object) {
                super.success(object);
                // A null surplus is treated like zero, and both show the no-quota dialog; a
                // positive count only updates countView.
                if (object.getSurplus()!=null) {
                    int sun = object.getSurplus();
                    countView.setText(sun+"");
                    if (sun==0) {
                        showNoQuotaDialog();
                    }
                    return;
                }
                showNoQuotaDialog();
            }

            @Override
            public void fail(int failCode, String message) {
                super.fail(failCode, message);
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so its positive button, which finishes this activity, is the
     * only way out.
     */
    private void showNoQuotaDialog() {
        new XTAlertDialog(mContext).builder()
                .setMsg("您本月查询次数剩余0，请下个月重试")
                .setCancelable(false)
                .setPositiveText("")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Dismisses and drops a showing pop window before building a new one, so repeated taps do not
     * stack windows; a new PopWindow over the popwindow view is created on each call.
     */
    public void showPopWindow(){
        if(popWindow !=null && popWindow.isShowing()){
            popWindow.dismiss();
            popWindow = null;
        }
        popWindow = new PopWindow(LPeccancyAddCarActivity.this,findView(R.id.popwindow));
    }
}
