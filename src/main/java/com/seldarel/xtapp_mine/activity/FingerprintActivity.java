/*
 * Demo screen that lets a stored password be read back only after a fingerprint match. The encrypt
 * button DES-encrypts the typed text with the app key and saves the bytes to shared preferences.
 * The fingerprint button checks device support and starts identification. A match sets
 * fingerprintVerified, which the decrypt button needs before it decrypts the saved bytes and shows
 * them. Identification is cancelled in onPause and onDestroy.
 */
package com.seldarel.xtapp_mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.seldarel.xtapp_mine.R;
import com.seldarel.xtapp_mine.databinding.FingerprintBinding;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_utils.utils.DesUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import java.io.UnsupportedEncodingException;

public class FingerprintActivity extends XTBaseBindingActivity {
  private FingerprintIdentify fingerprintIdentify;
  String pwdText=null;
  //加密转换方式
  String cipherTransformation = "DES/ECB/PKCS5Padding";
  /**
   * Holds the last ciphertext made in this activity; the decrypt button reads from preferences,
   * not from this field.
   */
  byte[] cipherBytes = null;
  /**
   * Set only in onSucceed and never reset, so one match unlocks decrypt for the rest of this
   * activity instance.
   */
  boolean fingerprintVerified = false;
  Button fingerprintButton;
  private FingerprintBinding binding;

  @Override
  protected int getContentResId() {
    return R.layout.activity_fingerprint;
  }

  @Override
  protected void initView() {
    binding = (FingerprintBinding) getBindingVM();
    // Looked up by id rather than through binding; button11 is the same view as
    // binding.fingerprintButton.
    fingerprintButton = findViewById(R.id.button11);
  }

  @Override
  protected void initData() {
    // Created in initData, and the click handlers, onPause and onDestroy all use it, so initData
    // must run before any of them.
    fingerprintIdentify = new FingerprintIdentify(getApplicationContext(), new BaseFingerprint.FingerprintIdentifyExceptionListener() {
      @Override
      public void onCatchException(Throwable throwable) {
        ToastUtils.show("\nException：" + throwable.getLocalizedMessage());
      }
    });

    fingerprintButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        fingerprintIdentify.isFingerprintEnable();
        fingerprintIdentify.isHardwareEnable();
        fingerprintIdentify.isRegisteredFingerprint();
        // Checks run in this order and only the first failure is shown; identification starts only
        // when all three pass.
        if (!fingerprintIdentify.isFingerprintEnable()) {
          ToastUtils.show("硬件不可以使用");
        } else if (!fingerprintIdentify.isHardwareEnable()) {
          ToastUtils.show("指纹硬件不可以使用");
        } else if (!fingerprintIdentify.isRegisteredFingerprint()) {
          ToastUtils.show("没有录入指纹");
        } else {
          startFingerprintAuth();
        }
      }
    });
    binding.encryptButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String pwd = binding.passwordInput.getText().toString();
        // Empty input is ignored, so nothing is saved and any earlier ciphertext stays in
        // preferences.
        if (!TextUtils.isEmpty(pwd)) {
          cipherBytes = DesUtils.encrypt(pwd.getBytes(), ApiParams.DES_KEY.getBytes(), cipherTransformation);
          XTSharedPrefsUtil.savePwd(FingerprintActivity.this, cipherBytes);
          try {
            // Raw cipher bytes are decoded as UTF-8 for display, so the text is unreadable and
            // invalid sequences become replacement characters.
            binding.resultText.setText(new String(cipherBytes, "utf-8"));
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }
      }
    });

    binding.decryptButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        byte[] pwdByte=XTSharedPrefsUtil.getPwd(FingerprintActivity.this);
        // Without saved bytes or a prior match the click does nothing and shows no message.
        if (pwdByte!=null && fingerprintVerified){
          byte[] result = DesUtils.decrypt(pwdByte, ApiParams.DES_KEY.getBytes(), cipherTransformation);
          try {
            binding.resultText.setText(new String(result,"utf-8"));
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * Starts identification with the 3-attempt limit. Each callback only shows a toast, except
   * onSucceed, which also records the match that the decrypt button checks.
   */
  public void startFingerprintAuth() {
    // at most 3 attempts
    fingerprintIdentify.startIdentify(3, new BaseFingerprint.FingerprintIdentifyListener() {
      @Override
      public void onSucceed() {//通过
        fingerprintVerified = true;
        ToastUtils.show("验证通过");
      }

      @Override
      public void onNotMatch(int availableTimes) {//失败，
        // availableTimes is the count of remaining attempts that the library reports.
        ToastUtils.show("指纹不匹配，剩余 " + availableTimes + "次机会");
      }

      @Override
      public void onFailed(boolean isDeviceLocked) { //验证失败，结束，是设备锁定
        ToastUtils.show("验证失败，结束，是设备锁定");
      }

      @Override
      public void onStartFailedByDeviceLocked() {//开始失败，设备暂时锁定
        ToastUtils.show("开始失败，设备暂时锁定");
      }
    });
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cancelling here stops identification while the screen is hidden; onDestroy repeats the
    // cancel.
    fingerprintIdentify.cancelIdentify();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    fingerprintIdentify.cancelIdentify();
  }
}
