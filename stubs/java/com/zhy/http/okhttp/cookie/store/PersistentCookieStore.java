package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stand-in for the okhttputils library's cookie store (not served): cookies are kept in
 * SharedPreferences, so a new instance sees the cookies that an earlier one stored. Each entry is
 * keyed by name, domain and path and holds "domain cookie.toString()", read back with Cookie.parse.
 */
public class PersistentCookieStore {
    private static final String PREFS_NAME = "CookiePrefsFile";

    private final SharedPreferences mPrefs;

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 同名同域同路径的cookie被替换; 已过期的被删掉
     */
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Cookie cookie : cookies) {
            String key = cookie.name() + "@" + cookie.domain() + cookie.path();
            if (cookie.expiresAt() <= now) {
                editor.remove(key);
            } else {
                editor.putString(key, cookie.domain() + " " + cookie.toString());
            }
        }
        editor.apply();
    }

    /**
     * 发往url的cookie
     */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : getCookies()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * 所有未过期的cookie
     */
    public synchronized List<Cookie> getCookies() {
        long now = System.currentTimeMillis();
        List<Cookie> cookies = new ArrayList<>();
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            String value = (String) entry.getValue();
            int space = value.indexOf(' ');
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(value.substring(0, space)).build();
            Cookie cookie = Cookie.parse(url, value.substring(space + 1));
            if (cookie == null || cookie.expiresAt() <= now) {
                editor.remove(entry.getKey());
            } else {
                cookies.add(cookie);
            }
        }
        editor.apply();
        return cookies;
    }
}
