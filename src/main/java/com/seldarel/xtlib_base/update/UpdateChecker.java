/*
 * Decides whether a newer version exists and, if so, prepares and starts the update flow on the
 * shared UpdateManager. It compares the given version code with the installed one and removes any
 * old package file of the same name. It then stores the update settings on the manager before
 * starting either a background download or the update dialog, since both read those settings.
 */
package com.seldarel.xtlib_base.update;

import android.content.Context;

import java.io.File;

/**
 * 版本更新检测类
 */
public class UpdateChecker {

    /**
     * 检测是否有版本更新
     * @return 是否有新版本
     */
    public static boolean checkUpdate(Context context,int versionCode,String url,String msg,String version,boolean forceUpdate,UpdateManager.UpdateListener listener){
        boolean isNeedUpdate = false;
        // Only a strictly greater code counts; an equal or lower one returns false and changes
        // nothing. If the installed code cannot be read, it is taken as 0.
        if(versionCode > UpdateManager.getInstance().getVersionCode(context)){
            isNeedUpdate = true;
            int mode = UpdateManager.MODE_NOTIFY_UPDATE;
            //网络状态目前不参与模式判断
            UpdateManager.getInstance().isWifiConnected(context);
            //强制更新，否则通知栏更新
            if(forceUpdate){
                mode = UpdateManager.MODE_FORCE_UPDATE;
            }

            //创建apk保存路径，如果文件夹不存在就创建它，并且如果安装包已经存在，便删除它
            String fileName = "exampleapp_v"+ version +"_" + versionCode + ".apk";
            // The file name built above: for example, version "2.1" with versionCode 21 gives a
            // name ending in "_v2.1_21.apk". saveDir ends with a slash, so plain concatenation
            // forms a valid path.
            String saveDir = UpdateManager.getInstance().saveDir;
            File dir = new File(saveDir);
            if(!dir.exists()){
                // mkdir creates only the last directory of the path.
                dir.mkdir();
            }
            File files = new File(saveDir + fileName);
            if(files.exists()){
                // Deleting a leftover file means the download writes to an empty path.
                files.delete();
            }

            //保存参数
            UpdateManager.getInstance().setMode(mode)
                    .setDownloadUrl(url)
                    .setVersion(version)
                    .setMessage(msg)
                    .setFileName(fileName)
                    .setForceUpdate(files.exists())
                    .setListener(listener);
            //检查是否sd卡是否有升级安装包，判断用什么方式去弹窗
            if(mode == UpdateManager.MODE_BACKGROUND_UPDATE && !files.exists()) {
                //静默后台下载
                UpdateManager.getInstance().downloadApk(context);
            }else{
                //正常"更新版本"或者"立即安装"提示
                UpdateManager.getInstance().showUpdateDialog(context);
            }
        }
        return isNeedUpdate;
    }
}
