/*
 * Shows one app-wide loading dialog: a transparent, centered window one third of the screen wide,
 * holding a looping frame animation, an optional background bitmap and an optional message.
 * getInstance hands out one shared manager. show builds the default frames on first use and then
 * creates the dialog; a second show while that dialog is visible returns the same dialog. dismiss
 * closes it and clears the reference, so the next show builds a new one.
 */
package com.seldarel.xtlib_base.loading;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldarel.xtlib_base.Base.XTActivityStack;
import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

/**
 * 加载提示的管理者类
 */
public class LoadingDialogManager {

    /**
     * Created lazily by getInstance; the double null check means only the first calls enter the
     * synchronized block.
     */
    private static LoadingDialogManager instance = null;
    /**
     * The dialog that show last returned; null before the first show, after dismiss, or when
     * createDialog failed.
     */
    private Dialog dialog;
    /** 加载动画控制帧 */
    private AnimationDrawable loadingFrames = null;
    /** 动画背景 */
    private Bitmap background = null;

    protected static LoadingDialogManager createInstance() {
        return new LoadingDialogManager();
    }

    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            synchronized (LoadingDialogManager.class) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the default animation from seven drawables at 100 ms each, so one loop lasts 700 ms
     * and repeats because one-shot is off. Because it is stored through setFrames, it is built
     * once and reused by every later dialog unless setFrames replaces or clears it.
     */
    private void buildFrames(Context context){
        AnimationDrawable frames = new AnimationDrawable();
        frames.addFrame(context.getResources().getDrawable(R.drawable.loading_1),100);
        frames.addFrame(context.getResources().getDrawable(R.drawable.loading_2),100);
        frames.addFrame(context.getResources().getDrawable(R.drawable.loading_3),100);
        frames.addFrame(context.getResources().getDrawable(R.drawable.loading_4),100);
        frames.addFrame(context.getResources().getDrawable(R.drawable.loading_5),100);
        frames.addFrame(context.getResources().getDrawable(R.drawable.loading_6),100);
        frames.addFrame(context.getResources().getDrawable(R.drawable.loading_7),100);
        frames.setOneShot(false);
        setFrames(frames);
    }

    /**
     * 在指定上下文中显示一个无文字的加载提示
     */
    public Dialog show(Context context) {
        // An empty message makes createDialog hide the text view.
        return show(context,"");
    }

    /**
     * 在当前栈顶Activity中显示一个加载提示
     */
    public Dialog showCurrent() {
        // The dialog is attached to whichever Activity the shared activity stack reports as
        // current.
        return show(XTActivityStack.getInstance().currentActivity(), "");
    }

    /**
     * 添加加载提示，已在显示时返回当前提示
     */
    public Dialog show(Context context, String msg) {
        // Only a dialog that is still showing is reused, and its text is left as it was, so a
        // different msg here has no effect. A dialog that was closed some other way is replaced.
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }
        // Frames set earlier through setFrames take precedence over the built-in ones.
        if(loadingFrames == null){
            buildFrames(context);
        }
        // Null if building the dialog threw; that null is stored and returned.
        dialog = createDialog(context, msg,loadingFrames);
        return dialog;
    }

    /**
     * 关闭加载提示
     */
    public void dismiss() {
        // The reference is cleared only while the dialog is showing; a dialog closed elsewhere
        // stays referenced until show replaces it.
        if ( dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

    }

    /**
     * Consumes the first back-key event (repeat count 0), so back does not close the loading
     * dialog. Any other key, or a repeated back event, returns false and gets normal handling.
     */
    private static DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * 创建提示对象，失败时返回null
     */
    private AlertDialog createDialog(Context context,String msg,final AnimationDrawable frames){
        AlertDialog dialog = null;
        try {
            dialog = new AlertDialog.Builder(context).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(keyListener);
            // show runs before the window is changed, so the AlertDialog has already installed its
            // own layout; the setContentView below then replaces it with the loading layout.
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                //如果设置这一步,布局的宽度就会是控制的大小
                WindowManager.LayoutParams lp = window.getAttributes();
                // One third of the screen width, read through the application context; for
                // example, a screen 1080 px wide gives 360 px.
                lp.width = ScreenUtils.getScreenWidth(XTBaseEngine.app())/3;
                window.setAttributes(lp);

                //设置窗口背景
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.MyLoadDialog);
                // A ColorDrawable with no color is transparent, so only the inflated layout is
                // visible.
                window.setBackgroundDrawable(new ColorDrawable());

                //关联窗口
                LayoutInflater factory = window.getLayoutInflater();
                View view = factory.inflate(R.layout.fragment_loading,null);
                window.setContentView(view);

                //初始化控件
                ImageView iv_background = view.findViewById(R.id.iv_background);
                ImageView iv = view.findViewById(R.id.iv);
                TextView textView = (TextView)window.findViewById(R.id.loading_text);
                if(background != null)
                    iv_background.setImageBitmap(background);
                if(frames != null) {
                    iv.setBackground(frames);
                    // Posted so that it runs once the view is attached. stop comes first because
                    // start does nothing on an animation that is already running, and every dialog
                    // shares the same frames object, so this restarts it from the first frame.
                    iv_background.post(new Runnable() {
                        @Override
                        public void run() {
                            frames.stop();
                            frames.start();
                        }
                    });
                }

                //提示信息
                if(StringUtils.isNotEmpty(msg)){
                    // A non-empty message is shown; null or empty hides the text view, leaving
                    // only the animation.
                    textView.setText(msg);
                    textView.setVisibility(View.VISIBLE);
                }else{
                    textView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while creating or styling the dialog yields null, which show then
            // stores and returns.
            e.printStackTrace();
            dialog = null;
        }

        return dialog;
    }

    /**
     * 指定加载动画帧
     */
    public void setFrames(AnimationDrawable frames) {
        // Takes effect for the next dialog created; setting null makes the next show rebuild the
        // default frames.
        this.loadingFrames = frames;
    }

    /**
     * 指定加载动画显示的背景
     */
    public void setBackground(Bitmap background){
        // Applied to the background image view of dialogs created afterwards; null leaves the
        // layout's own image.
        this.background = background;
    }
}
