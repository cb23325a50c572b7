/*
 * Tests MainActivity's start page, page callbacks, recreation and back key, and holds the static
 * helpers that the other test classes import. The helpers launch the activity, find its
 * CustomWebView (id cus_webview), read the last script sent to the page, fetch the "App" bridge
 * object, pump the main looper while waiting, and serve HTTP locally. All page-side checks go
 * through the Robolectric shadow of that one web view, which records loaded URLs, evaluated
 * scripts and registered clients.
 */
package com.raltedex.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.raltedex.hybrid.jshandler.AppJsHandler;
import com.raltedex.hybrid.utils.SPUtils;
import com.raltedex.library.webview.CustomWebView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import net.evdario.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Controller from the most recent launch, kept only so that the next launch can unregister its
     * activity from the process-wide default EventBus.
     */
    private static ActivityController<MainActivity> last;

    /** Launches MainActivity; the one an earlier test launched stops taking events, as EventBus outlives a test. */
    static ActivityController<MainActivity> launch(String url) {
        if (last != null && EventBus.getDefault().isRegistered(last.get())) {
            EventBus.getDefault().unregister(last.get());
        }
        Intent intent = new Intent();
        if (url != null) {
            intent.putExtra(MainActivity.EXTRA_URL, url);
        }
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the web view has already been asked to load when this returns.
        return last = Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static CustomWebView webView(MainActivity activity) {
        return activity.findViewById(R.id.cus_webview);
    }

    static String js(MainActivity activity) {
        // The shadow keeps only the latest script, so this sees the newest bridge answer and
        // nothing earlier.
        return shadowOf(webView(activity)).getLastEvaluatedJavascript();
    }

    static AppJsHandler bridge(MainActivity activity) {
        // The object is the one the activity registered with addJavascriptInterface under the name
        // "App"; calling it skips the page entirely.
        return (AppJsHandler) shadowOf(webView(activity)).getJavascriptInterface("App");
    }

    /** Runs the main looper until the condition holds (work on other threads included), for 10 s at most. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before every round; each round asserts the deadline, runs
        // pending main-looper work, then sleeps 20 ms, which gives about 500 rounds in 10 s.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // This runs the tasks that background threads have posted to the main looper, such as
            // callbacks posted through a main-thread Handler.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A local server answering path with code and body; http://wap.shop.example/... reaches it through the proxy settings. */
    static HttpServer serve(String path, int code, byte[] body, List<HttpExchange> requests) throws IOException {
        // Port 0 makes the OS pick a free port, which is read back below for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            requests.add(exchange);
            // The JDK server reads a length of 0 as chunked encoding, not as an empty body, so an
            // empty array still gets a response body stream.
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // These are JVM-wide properties and stay set after the server stops, so every later
        // plain-http HttpURLConnection in the run goes through this port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    @Test
    public void startPageLoadsShowsProgressSavesCookiesAndSurvivesRecreate() {
        assertEquals("http://wap.app.example/?show_prog=1", shadowOf(webView(launch(null).get())).getLastLoadedUrl());

        String url = "http://wap.app.example/goods?show_prog=1";
        ActivityController<MainActivity> controller = launch(url);
        MainActivity activity = controller.get();
        CustomWebView webView = webView(activity);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        View anim = activity.findViewById(R.id.iv_anim);
        // The WebViewClient callbacks are called directly to fake a page load: the animation view
        // should be visible after start and gone after finish.
        client.onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, anim.getVisibility());
        // The cookie is set between start and finish so that onPageFinished finds it and saves it
        // under "cookie" in SPUtils.
        CookieManager.getInstance().setCookie(url, "sid=42");
        client.onPageFinished(webView, url);
        assertEquals(View.GONE, anim.getVisibility());
        assertEquals("sid=42", SPUtils.get(activity, "cookie", ""));

        // recreate destroys the activity and builds a new one, which is expected to load the same
        // URL again.
        controller.recreate();
        assertEquals(url, shadowOf(webView(controller.get())).getLastLoadedUrl());
    }

    @Test
    public void backKeyCallsPageThenAsksToExit() {
        MainActivity activity = launch("http://wap.app.example/").get();
        // The first back press is expected to go to the page as js_back(); the second should open
        // the exit dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("js_back()", js(activity));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
