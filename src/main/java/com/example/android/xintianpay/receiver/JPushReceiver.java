package com.example.android.xintianpay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.example.android.xintianpay.activity.MainActivity;
import com.example.android.xintianpay.app.BaseApplication;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_net.Bean.JpushMessage;

/**
 * JPush's broadcast for a tapped notification: the message goes to XTAppData and MainActivity,
 * which acts on it when it resumes (handleJpushNotification).
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            JpushMessage message = new JpushMessage();
            message.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            message.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
            // The notification's extras are a JSON object with the link fields.
            message.jsonData(bundle.getString(JPushInterface.EXTRA_EXTRA));
            XTAppManager.getInstance().getAppData().setJpushMessage(message);
            BaseApplication.isNotifyClick = true;

            Intent main = new Intent(context, MainActivity.class);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(main);
        }
    }
}
