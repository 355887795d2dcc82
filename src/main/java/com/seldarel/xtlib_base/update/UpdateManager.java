/*
 * Holds the update settings as a shared singleton and runs the update: the prompt dialog, the APK
 * download, the progress display and the install. UpdateChecker fills the settings through chained
 * setters and then calls showUpdateDialog or downloadApk. The prompt's confirm button either
 * installs the stored file or sets up progress output and downloads. Notify mode reports progress
 * in a notification, force mode in a progress dialog whose cancel exits the app, and background
 * mode downloads silently and then prompts again. The listener hears onStart when a download
 * starts, onInstall when the installer opens, and onCancel on cancel, a bad URL or a download
 * failure.
 */
package com.seldarel.xtlib_base.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.seldarel.xtlib_utils.utils.FileUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.File;

/**
 * 版本更新管理对象
 */
public class UpdateManager {

    /**
     * Created by the first getInstance call and kept for the life of the process, so settings
     * persist between checks.
     */
    private static UpdateManager instance;

    /**
     * 安装包保存的路径
     */
    public String saveDir;

    /* 三种更新方式：通知栏显示下载进度、后台静默下载后提示安装、强制更新(进度弹窗，取消即退出) */
    public static final int MODE_NOTIFY_UPDATE = 0;
    public static final int MODE_BACKGROUND_UPDATE = 1;
    public static final int MODE_FORCE_UPDATE = 2;
    /**
     * Selects the notification, the progress dialog or the silent download; set only through
     * setMode.
     */
    private int mode = MODE_NOTIFY_UPDATE;
    private String downloadUrl = "";
    private String message = "";
    /**
     * Name of the APK under saveDir; it must be set before showUpdateDialog or downloadApk,
     * because both build the file path from it.
     */
    private String fileName = null;
    /**
     * When true, the prompt offers install instead of update, and its confirm button installs the
     * file directly.
     */
    private boolean forceUpdate = false;
    private String version = "";

    private UpdateListener listener;

    private MessageDialog dialog;
    private NotificationManager notificationManager;  // 通知
    /**
     * Created by showNotification and updated by the notify-mode download callbacks, so
     * showNotification must run before downloadApk in that mode.
     */
    private Notification.Builder notificationBuilder;    // 通知栏构造器
    /**
     * Created by showProgressDialog and written by the force-mode callbacks, so it must exist
     * before downloadApk in that mode.
     */
    private ProgressDialog progressDialog;
    private String channelId = "my_channel_01";     // 版本通知栏id

    /**
     * The directory ends with a slash because callers join it to fileName by plain string
     * concatenation.
     */
    private UpdateManager(){
        saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
    }

    public static UpdateManager getInstance(){
        if(instance == null){
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * 更新版本提示框
     */
    public void showUpdateDialog(final Context context){
        String dialogTitle;
        String confirmButtonString;
        // Background mode or forceUpdate turns this into an install prompt, for example
        // "安装新版本V2.1"; otherwise it is an update prompt.
        if(this.mode == MODE_BACKGROUND_UPDATE | forceUpdate){
            dialogTitle = "安装新版本V"+version;
            confirmButtonString = "立即安装";
        }else{
            dialogTitle = "发现新版本V"+version;
            confirmButtonString = "立即更新";
        }
        // In force mode the dialog cannot be closed by back or a touch outside, and it has no
        // right button.
        boolean isCancelable = mode != MODE_FORCE_UPDATE;
        dialog = new MessageDialog.Builder(context)
                .setTitle(dialogTitle)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setLeftButton(confirmButtonString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click checks the same condition as the title again, reading the
                        // fields as they are at click time.
                        dialog.dismiss();
                        //如果是后台已下载完成或者已经有apk文件，直接安装，否则开始下载
                        if(mode == MODE_BACKGROUND_UPDATE | forceUpdate){
                            installApk(context,new File(saveDir,fileName));
                        }else{
                            // A missing URL ends the flow with a toast and onCancel before any
                            // progress UI is created.
                            if(downloadUrl == null || TextUtils.isEmpty(downloadUrl)){
                                Toast.makeText(context, "下载地址错误", Toast.LENGTH_SHORT).show();
                                if(getListener() != null){
                                    getListener().onCancel();
                                }
                            }else{
                                //正常更新情况
                                if(mode == MODE_FORCE_UPDATE){
                                    //强制更新展示网络进度条
                                    showProgressDialog(context);
                                }else{
                                    //其他则通过通知栏来更新
                                    showNotification(context);
                                }
                                // The progress UI is created just above and before the download
                                // starts, because the download callbacks write to it.
                                downloadApk(context);
                            }
                        }
                    }
                })
                .setRightButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if(getListener() != null){
                            getListener().onCancel();
                        }
                        // Exits the whole process when the update is mandatory.
                        if(mode == MODE_FORCE_UPDATE){
                            System.exit(0);
                        }
                    }
                })
                .setShowRightButton(mode == MODE_FORCE_UPDATE?false:true)
                .build();
        dialog.show();
    }

    /**
     * 下载apk
     */
    public void downloadApk(final Context context){
        File dir= new File(saveDir);
        //判断文件目录是否存在
        if(!dir.exists()){
            dir.mkdir();
        }

        // Saves to saveDir + fileName. Each callback branches on the mode as it is when the
        // callback runs.
        XTBaseEngine.vDownFile().download(saveDir + fileName, downloadUrl, new DownloadListener() {
            @Override
            public void onSuccess(Object o) {
                //下载完成
                if(mode == MODE_NOTIFY_UPDATE){
                    // Turns the progress notification into a tap-to-install one; it reuses the id
                    // from showNotification, so it replaces the progress entry.
                    notificationBuilder.setContentTitle("下载完成");
                    notificationBuilder.setContentText("点击安装");
                    notificationBuilder.setProgress(100,100,false);
                    //修改通知行为,修改成点击安装应用程序
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(FileUtils.uriForOtherApps(context, new File(saveDir,fileName)), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationManager.notify(10086, notificationBuilder.build());
                }else if(mode == MODE_FORCE_UPDATE){
                    progressDialog.setMessage("下载完成");
                }
                // Background mode shows the prompt again; since the mode is still background, its
                // confirm button installs the downloaded file instead of downloading.
                if(mode == MODE_BACKGROUND_UPDATE){
                    //后台下载完成后提示安装
                    showUpdateDialog(context);
                }else{
                    // Notify and force modes open the installer as soon as the download completes.
                    installApk(context,new File(saveDir,fileName));
                }
            }

            @Override
            public void onProgress(long total, long current) {
                if(mode == MODE_NOTIFY_UPDATE){
                    // 显示下载进度
                    LogUtils.log("progress:"+total+"/"+current);
                    // The notification bar takes the raw total and current, cast to int, as its
                    // max and progress.
                    notificationBuilder.setProgress((int) total, (int) current, false);
                    notificationManager.notify(10086, notificationBuilder.build());
                }else if(mode == MODE_FORCE_UPDATE){
                    // A percentage for the dialog, whose max is 100. Multiplying first keeps
                    // integer precision: current 500000 of total 2000000 gives 50000000/2000000 =
                    // 25.
                    progressDialog.setProgress((int) ((100*current)/total));
                }
            }

            @Override
            public void onFailure(String msg) {
                // Shows the message when there is one, then reports onCancel to the listener.
                if(StringUtils.isNotEmpty(msg)){
                    ToastUtils.show(msg);
                }
                if(getListener() != null){
                    getListener().onCancel();
                }
            }
        });
        // onStart is sent once the download call has been issued, in every mode.
        if(getListener() != null){
            getListener().onStart();
        }
    }

    /**
     * 展示网络进度条
     */
    private void showProgressDialog(final Context context){
        // Not cancellable, with max 100 to match the percentages from onProgress. Its single
        // button cancels the update and exits the app in force mode.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在下载...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                if(getListener() != null){
                    getListener().onCancel();
                }
                if(mode == MODE_FORCE_UPDATE){
                    System.exit(0);
                }
            }
        });
        progressDialog.show();
    }

    /**
     * 展示下载进度通知
     */
    private  void showNotification(final Context context){
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O on, and the channel must be created before a notification
        // that names it is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, "示例应用", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The notification starts with "downloading" text and progress 0 of 100; later onProgress
        // calls pass their own total and current.
        notificationBuilder = new Notification.Builder(context);
        notificationBuilder.setSmallIcon(R.drawable.logo);
        notificationBuilder.setContentTitle("版本更新");
        notificationBuilder.setContentText("正在下载...");
        //设置进度
        notificationBuilder.setProgress(100,0,false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(channelId);
        }

        //首先，先设置通知默认的意图
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,new Intent(),PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        // Uses an empty Intent as the initial content intent, with FLAG_IMMUTABLE added on Android
        // M and later.
        notificationBuilder.setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.build();
        // Assigning the flags replaces any others the builder set, leaving auto-cancel only.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(10086, notification);
    }

    /**
     * 安装apk
     * @param file 要安装的apk
     */
    private void installApk(Context context, File file){
        // NEW_TASK lets the installer start from a non-Activity context. The read-permission flag
        // lets the installer open the URI from FileUtils.uriForOtherApps.
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(FileUtils.uriForOtherApps(context, file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        // onInstall fires once the installer activity has been requested, not when installation
        // finishes.
        if(getListener() != null){
            getListener().onInstall();
        }
    }

    /**
     * 获取版本号
     * @return 版本号
     */
    public int getVersionCode(Context context){
        // Stays 0 when the package info cannot be read, so any positive remote code then counts as
        // newer.
        int code = 0;
        try {
            code = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 判断是否连接wifi
     */
    public boolean isWifiConnected(Context context){
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = null;
        // Returns false when there is no connectivity service or no active network; otherwise
        // returns whether the active network is Wi-Fi.
        if(mConnectivityManager != null) {
            mWiFiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        }
        if(mWiFiNetworkInfo != null) {
            return mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    /**
     * 设置升级下载模式
     */
    public UpdateManager setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * 设置下载链接
     */
    public UpdateManager setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    /**
     * 设置升级信息
     */
    public UpdateManager setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * 设置文件名
     */
    public UpdateManager setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * 按照apk包是否存在判断是否直接安装
     */
    public UpdateManager setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public UpdateManager setVersion(String version) {
        this.version = version;
        return this;
    }

    public UpdateListener getListener() {
        return listener;
    }

    public UpdateManager setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public interface UpdateListener{
        void onStart();
        void onInstall();
        void onCancel();
    }
}
