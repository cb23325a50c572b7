// Replacement for xUtils 2's HttpUtils (not served): HTTP over HttpURLConnection on a background
// thread, the cookie store's cookies that match the URL sent, the callback run on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.impl.cookie.DefaultCookieSpec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

public class HttpUtils {
    private final int timeout;
    private long cacheExpiry;
    private CookieStore cookieStore;

    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    public void configCurrentHttpCacheExpiry(long expiry) {
        cacheExpiry = expiry;
    }

    public void configCookieStore(CookieStore store) {
        cookieStore = store;
    }

    public HttpHandler<String> send(HttpMethod method, String url, RequestCallBack<String> callBack) {
        return send(method, url, null, callBack);
    }

    public HttpHandler<String> send(final HttpMethod method, final String url, final RequestParams params,
                                    final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int[] code = new int[1];
                    final String body = request(method, url, params, code);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code[0] / 100 == 2) {
                                callBack.onSuccess(new ResponseInfo<String>(body));
                            } else {
                                callBack.onFailure(new HttpException("HTTP " + code[0], null), body);
                            }
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
                        }
                    });
                }
            }
        });
        thread.start();
        // The handler returned is not tied to the thread, so cancelling it does not stop the
        // request, unlike a real xUtils HttpHandler.
        return new HttpHandler<String>();
    }

    private String request(HttpMethod method, String url, RequestParams params, int[] code) throws IOException {
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.query.entrySet()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        URL target = new URL(sb.toString());
        CookieOrigin origin = new CookieOrigin(target.getHost(), target.getPort() < 0 ? target.getDefaultPort() : target.getPort(),
                target.getPath().isEmpty() ? "/" : target.getPath(), "https".equals(target.getProtocol()));
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        // The expiry only switches URLConnection caching on or off; real xUtils keeps its own
        // cache of GET responses for that time.
        conn.setUseCaches(cacheExpiry > 0);
        conn.setRequestMethod(method.name());
        StringBuilder cookies = new StringBuilder();
        DefaultCookieSpec spec = new DefaultCookieSpec();
        for (Cookie c : cookieStore == null ? Collections.<Cookie>emptyList() : cookieStore.getCookies()) {
            if (spec.match(c, origin)) {
                cookies.append(cookies.length() == 0 ? "" : "; ").append(c.getName()).append('=').append(c.getValue());
            }
        }
        if (cookies.length() > 0) {
            conn.setRequestProperty("Cookie", cookies.toString());
        }
        if (method == HttpMethod.POST) {
            String boundary = "----xutils" + System.nanoTime();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = conn.getOutputStream()) {
                if (params != null) {
                    for (Map.Entry<String, File> e : params.files.entrySet()) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"; filename=\"" + e.getValue().getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        out.write(Files.readAllBytes(e.getValue().toPath()));
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
        }
        code[0] = conn.getResponseCode();
        InputStream in = code[0] < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
        }
        return body.toString("UTF-8");
    }
}
