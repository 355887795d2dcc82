/*
 * Stores session values, settings and a few cached models in one private SharedPreferences file
 * named by PREFS. Plain values go in with putString or putBoolean. Objects pass through
 * saveObject, which Java-serializes them and keeps the bytes as Base64 text, and readObject
 * reverses that. Methods without a Context parameter reach the file through
 * XTBaseApp.getContext(); the others use the Context given. Both paths end at the same file
 * through the application context. Every write uses apply(), so reads in the same process see the
 * value at once while the disk write happens later.
 */
package com.seldarel.xtlib_net.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.seldarel.xtlib_base.Base.XTBaseApp;
import com.seldarel.xtlib_net.Bean.HistoryBean;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;
import com.seldarel.xtlib_net.Model.XTKeywordForHotelModel;
import com.seldarel.xtlib_net.Model.XTLIstCityForHotelModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The app's stored session and settings, in the app context's SharedPreferences; objects are kept serialized. */
public class XTSharedPrefsUtil {
    /**
     * Renaming this points every method at a new, empty file, so every stored value would read
     * back as its default.
     */
    private static final String PREFS = "xt_prefs";

    private static SharedPreferences prefs() {
        return prefs(XTBaseApp.getContext());
    }

    /**
     * Going through getApplicationContext means an Activity and the application object resolve to
     * the same preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A null value becomes putString(key, null), which SharedPreferences treats as removing the
     * key, so the matching read then returns null.
     */
    private static void saveObject(Context context, String key, Serializable value) {
        String text = null;
        if (value != null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                // NO_WRAP keeps the text free of line breaks; readObject decodes with the same
                // flag, so the two must stay in step.
                text = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } catch (java.io.IOException e) {
                // An in-memory stream only fails here when something in the object graph is not
                // serializable. That NotSerializableException reaches the caller as
                // IllegalStateException, and nothing is written.
                throw new IllegalStateException(e);
            }
        }
        prefs(context).edit().putString(key, text).apply();
    }

    /**
     * The cast to T is unchecked, so a stored object of another type does not fail inside this
     * method. It throws ClassCastException in the caller where the result is assigned, outside
     * this try.
     */
    @SuppressWarnings("unchecked")
    private static <T> T readObject(Context context, String key) {
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Any failure to decode or deserialize, such as a class that changed since the object
            // was saved, returns null, the same as a missing key.
            return (T) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveToken(String token) {
        prefs().edit().putString("token", token).apply();
    }

    public static String readToken() {
        // Returns an empty string, not null, when no token was ever saved.
        return prefs().getString("token", "");
    }

    public static void saveUserSercet(String secret) {
        prefs().edit().putString("userSecret", secret).apply();
    }

    public static String readUserSercet() {
        return prefs().getString("userSecret", "");
    }

    public static void saveUserName(String userName) {
        prefs().edit().putString("userName", userName).apply();
    }

    public static String readUserName() {
        return prefs().getString("userName", "");
    }

    public static void saveUserPwd(String pwd) {
        prefs().edit().remove("userPwd").apply();
    }

    /**
     * Throws IllegalStateException if anything the user object references cannot be serialized.
     */
    public static void saveUser(Context context, XTCustomerBean user) {
        saveObject(context, "user", user);
    }

    public static XTCustomerBean readUser(Context context) {
        return readObject(context, "user");
    }

    public static void saveFirstLauncher(boolean first) {
        prefs().edit().putBoolean("firstLauncher", first).apply();
    }

    public static boolean readFirstLauncher() {
        // Defaults to true, so a fresh install reads as a first launch until
        // saveFirstLauncher(false) is called.
        return prefs().getBoolean("firstLauncher", true);
    }

    public static void saveCityCode(String cityCode) {
        prefs().edit().putString("cityCode", cityCode).apply();
    }

    public static String readCityCode() {
        return prefs().getString("cityCode", "");
    }

    public static void saveCityName(String cityName) {
        prefs().edit().putString("cityName", cityName).apply();
    }

    public static String readCityName() {
        return prefs().getString("cityName", "");
    }

    public static void saveJpush(boolean jpush) {
        prefs().edit().putBoolean("jpush", jpush).apply();
    }

    public static void saveUUID(String uuid) {
        prefs().edit().putString("uuid", uuid).apply();
    }

    public static void savePwd(Context context, byte[] pwd) {
        // Raw bytes are kept as Base64 text. Passing null removes the key, and getPwd then returns
        // null.
        prefs(context).edit().putString("pwd", pwd == null ? null : Base64.encodeToString(pwd, Base64.NO_WRAP)).apply();
    }

    public static byte[] getPwd(Context context) {
        String pwd = prefs(context).getString("pwd", null);
        return pwd == null ? null : Base64.decode(pwd, Base64.NO_WRAP);
    }

    public static void savePhoneHistory(Context context, List<HistoryBean> history) {
        // The list is copied into an ArrayList because saveObject takes a Serializable and the
        // List interface is not one. The copy also fixes the contents at save time, and each
        // HistoryBean must itself be serializable.
        saveObject(context, "phoneHistory", history == null ? null : new ArrayList<>(history));
    }

    public static List<HistoryBean> getPhoneHistory(Context context) {
        // Returns null both when nothing was saved and when the stored data no longer
        // deserializes, so callers must handle null rather than an empty list.
        return readObject(context, "phoneHistory");
    }

    public static void saveKeywordModel(Context context, XTKeywordForHotelModel model) {
        saveObject(context, "hotelKeywords", model);
    }

    public static XTKeywordForHotelModel getKeywordModel(Context context) {
        return readObject(context, "hotelKeywords");
    }

    public static void saveLastCity(Context context, XTCityForHotelModel city) {
        saveObject(context, "hotelLastCity", city);
    }

    public static XTCityForHotelModel getLastCity(Context context) {
        return readObject(context, "hotelLastCity");
    }

    public static void saveLastListCity(Context context, XTLIstCityForHotelModel cities) {
        saveObject(context, "hotelLastListCity", cities);
    }

    public static XTLIstCityForHotelModel getLastListCity(Context context) {
        return readObject(context, "hotelLastListCity");
    }
}
