/*
 * The layout comes from getContentResId, and initView finds the views and binds a root click.
 * initData then shows the image bytes and number passed in the intent. With event registration on,
 * later EventBus events either replace both or close the screen, and any bound click finishes it
 * as well.
 */
package com.seldarel.xtapp_main.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Event.BarCodeCloseEvent;
import com.seldarel.xtapp_dataengine.Event.BarCodeEvent;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.Event.XTIEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * The pay code's barcode enlarged, with its number. Follows the pay code screen: a new code (BarCodeEvent)
 * replaces the image, a close (BarCodeCloseEvent with close set) or a tap ends the screen.
 */
public class BarCodeActivity extends XTBaseActivity {
    private ImageView barImage;
    private TextView codeText;

    @Override
    protected int getContentResId() {
        return R.layout.activity_bar_code;
    }

    @Override
    protected void initView() {
        barImage = findView(R.id.img_barcode);
        codeText = findView(R.id.tv_code_number);
        bindClick(findView(R.id.root_layout));
    }

    @Override
    protected void initData() {
        // "bar_image" holds encoded image bytes and "bar_code" holds the number text.
        showCode(getIntent().getByteArrayExtra("bar_image"), getIntent().getStringExtra("bar_code"));
    }

    private void showCode(byte[] image, String code) {
        // A null array keeps the current image, while the number is always replaced, even with
        // null.
        if (image != null) {
            barImage.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        }
        codeText.setText(code);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, then the screen closes.
        super.onClick(v);
        finish();
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        // A BarCodeEvent without a model is ignored. A BarCodeCloseEvent closes the screen only
        // when isClose() is true.
        if (event instanceof BarCodeEvent && ((BarCodeEvent) event).getXTBarModel() != null) {
            showCode(((BarCodeEvent) event).getXTBarModel().getBar_images(), ((BarCodeEvent) event).getXTBarModel().getCode());
        } else if (event instanceof BarCodeCloseEvent && ((BarCodeCloseEvent) event).isClose()) {
            finish();
        }
    }
}
