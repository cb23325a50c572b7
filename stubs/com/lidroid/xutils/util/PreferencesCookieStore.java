// Replacement for xUtils 2's PreferencesCookieStore (not served): cookies kept in SharedPreferences.
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PreferencesCookieStore implements CookieStore {
    private final SharedPreferences prefs;

    public PreferencesCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    @Override
    public void addCookie(Cookie cookie) {
        // Expiry is not stored, so these cookies never lapse.
        prefs.edit().putString(cookie.getName(), cookie.getValue() + "\t" + cookie.getDomain() + "\t" + cookie.getPath()).apply();
    }

    @Override
    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String[] parts = String.valueOf(entry.getValue()).split("\t", -1);
            BasicClientCookie cookie = new BasicClientCookie(entry.getKey(), parts[0]);
            cookie.setDomain(parts[1]);
            cookie.setPath(parts[2]);
            cookies.add(cookie);
        }
        return cookies;
    }

    @Override
    public boolean clearExpired(Date date) {
        // Removes nothing and answers false; xUtils drops cookies expired by date and answers
        // whether any went.
        return false;
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }
}
