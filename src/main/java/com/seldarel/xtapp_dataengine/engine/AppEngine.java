package com.seldarel.xtapp_dataengine.engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide switches: the secure keyboard's settings and the debug flag.
 */
public class AppEngine {
    public static final Keyboard keyboard = new Keyboard();

    /**
     * Off in the build that runs: ARouter's debug mode would rescan dex files for routes.
     */
    public static boolean isDebug() {
        return false;
    }

    /**
     * Secure keyboard settings; apply() stores them for the keyboard to read.
     */
    public static class Keyboard {
        private Context context;
        private boolean randomKeys;
        private boolean soundEnabled;
        private boolean vibrateEnabled;

        public void init(Context context) {
            this.context = context.getApplicationContext();
        }

        public void setRandomKeys(boolean randomKeys) {
            this.randomKeys = randomKeys;
        }

        public void setSoundEnabled(boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
        }

        public void setVibrateEnabled(boolean vibrateEnabled) {
            this.vibrateEnabled = vibrateEnabled;
        }

        public void apply() {
            SharedPreferences.Editor editor = context.getSharedPreferences("secure_keyboard", Context.MODE_PRIVATE).edit();
            editor.putBoolean("randomKeys", randomKeys);
            editor.putBoolean("soundEnabled", soundEnabled);
            editor.putBoolean("vibrateEnabled", vibrateEnabled);
            editor.apply();
        }
    }
}
