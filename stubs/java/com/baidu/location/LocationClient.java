// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), which no
// registry serves. The device's fix is a setting: the system property "baidu.location" as
// "latitude,longitude[,city]". start() reports it once to each registered listener on the main
// thread, as the SDK does; with no setting it reports a failed fix (Double.MIN_VALUE coordinates).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String FIX_PROPERTY = "baidu.location";
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentFix();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation currentFix() {
        BDLocation location = new BDLocation();
        String setting = System.getProperty(FIX_PROPERTY);
        if (setting != null && !setting.trim().isEmpty()) {
            String[] parts = setting.split(",", 3);
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
            if (parts.length > 2) {
                location.city = parts[2].trim();
            }
        }
        return location;
    }
}
