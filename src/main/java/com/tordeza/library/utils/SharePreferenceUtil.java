/*
 * Reads and writes the app's private "tordeza" preferences through one lazily made instance. Each
 * save of token, secret, user id, role or market id also writes the matching BaseApp field, while
 * the getters read only storage; loginOut clears both.
 */
package com.tordeza.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordeza.library.base.BaseApp;

/**
 * The saved login session and a few app values. Saving a session value also sets the BaseApp
 * field the requests are signed with, so a login takes effect at once.
 */
public class SharePreferenceUtil {
    private static final String NAME = "tordeza";
    private static final String TOKEN = "TOKEN";
    private static final String SECRET = "SECRET";
    private static final String USER_ID = "USER_ID";
    private static final String ROLE = "ROLE";
    private static final String MARKET_ID = "MARKET_ID";
    private static final String VIDEO_KEY = "VIDEO_KEY";
    private static final String VIDEO_ID = "VIDEO_ID";

    private static SharePreferenceUtil instance;
    private final SharedPreferences sp;

    private SharePreferenceUtil(Context context) {
        // The application context keeps the long-lived instance from holding an activity.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls just return the instance.
     */
    public static synchronized SharePreferenceUtil getInstence(Context context) {
        if (instance == null) {
            instance = new SharePreferenceUtil(context);
        }
        return instance;
    }

    public String getToken() {
        // Returns "" when nothing is saved; the int getters return 0.
        return sp.getString(TOKEN, "");
    }

    public void saveToken(String token) {
        // apply writes to disk in the background, but the value is readable from sp at once, and
        // BaseApp.TOKEN is set right after so the next signed request uses it.
        sp.edit().putString(TOKEN, token).apply();
        BaseApp.TOKEN = token;
    }

    public String getSecret() {
        return sp.getString(SECRET, "");
    }

    public void saveSecret(String secret) {
        sp.edit().putString(SECRET, secret).apply();
        BaseApp.SECRET = secret;
    }

    public int getUserId() {
        return sp.getInt(USER_ID, 0);
    }

    public void saveUserId(int userId) {
        sp.edit().putInt(USER_ID, userId).apply();
        BaseApp.USERID = userId;
    }

    public void saveRole(int role) {
        sp.edit().putInt(ROLE, role).apply();
        BaseApp.ROLE = role;
    }

    public int getMarketId() {
        return sp.getInt(MARKET_ID, 0);
    }

    public void saveMarketId(int marketId) {
        sp.edit().putInt(MARKET_ID, marketId).apply();
        BaseApp.MARKET_ID = marketId;
    }

    /**
     * Video key and id touch no BaseApp field and survive loginOut.
     */
    public void saveVideoKey(String videoKey) {
        sp.edit().putString(VIDEO_KEY, videoKey).apply();
    }

    public void saveVideoId(long videoId) {
        sp.edit().putLong(VIDEO_ID, videoId).apply();
    }

    public String loadString(String key) {
        return sp.getString(key, "");
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Clears the session, saved and in memory; other values such as the last phone stay.
     */
    public void loginOut() {
        // One edit removes all five keys together; the BaseApp resets below match the getters'
        // defaults.
        sp.edit().remove(TOKEN).remove(SECRET).remove(USER_ID).remove(ROLE).remove(MARKET_ID).apply();
        BaseApp.TOKEN = "";
        BaseApp.SECRET = "";
        BaseApp.USERID = 0;
        BaseApp.ROLE = 0;
        BaseApp.MARKET_ID = 0;
    }
}
