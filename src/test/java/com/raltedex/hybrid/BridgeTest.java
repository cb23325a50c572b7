/*
 * Drives the JavaScript bridge object that MainActivity's web view exposes as "App" by calling its
 * methods directly from Java, then checks what each call did: the intents started, the URLs
 * loaded, the scripts sent back to the page, the toasts shown and the files written. Every helper
 * comes from MainActivityTest, and each test launches a fresh activity. js() returns only the last
 * evaluated script, so each assert has to come straight after the call it checks. The download
 * test answers from a local HTTP server reached through the JVM proxy properties, and it polls the
 * main looper because the save finishes on another thread.
 */
package com.raltedex.hybrid;

import static com.raltedex.hybrid.MainActivityTest.bridge;
import static com.raltedex.hybrid.MainActivityTest.idleUntil;
import static com.raltedex.hybrid.MainActivityTest.js;
import static com.raltedex.hybrid.MainActivityTest.launch;
import static com.raltedex.hybrid.MainActivityTest.serve;
import static com.raltedex.hybrid.MainActivityTest.webView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void networkSettingsReloadClipboardAndPushId() {
        MainActivity activity = launch("http://wap.app.example/a").get();
        bridge(activity).open_network();
        // getNextStartedActivity removes the intent from the shadow's queue of started intents, so
        // a later call sees only the next launch.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        bridge(activity).refresh_reload();
        // The page was at /a, but the test expects the reload to land on the site root.
        assertEquals("http://wap.app.example/", shadowOf(webView(activity)).getLastLoadedUrl());

        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText("say \"hi\"");
        bridge(activity).get_clip_board();
        // The clipboard's quotes must come back escaped inside a JavaScript string literal, so the
        // text say "hi" is passed as "say \"hi\"".
        assertEquals("get_clip_board(\"say \\\"hi\\\"\")", js(activity));

        bridge(activity).apns();
        String js = js(activity);
        // The id is not a fixed value, so only its shape is checked: one or more word characters,
        // quoted, after "android".
        assertEquals(js, true, js.matches("js_apns\\(\"android\",\"\\w+\"\\)"));
    }

    @Test
    public void openLinkInBrowserOrInAppScreenWhoseLinkReturnsToMainPage() {
        MainActivity activity = launch("http://wap.app.example/a").get();
        // open_url_type 3 is expected to hand the URL to an external browser as ACTION_VIEW, and
        // type 2 (below) to open the in-app screen.
        bridge(activity).open_type("{\"open_url_type\":3,\"url\":\"http://news.example/1\"}");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.example/1", browser.getDataString());

        bridge(activity).open_type("{\"open_url_type\":2,\"url\":\"http://news.example/2\"}");
        Intent inApp = shadowOf(activity).getNextStartedActivity();
        // The captured intent is replayed into a real AppWebViewActivity, which lets the test see
        // which URL that screen loads.
        AppWebViewActivity screen = Robolectric.buildActivity(AppWebViewActivity.class, inApp).setup().get();
        WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://news.example/2", shadowOf(page).getLastLoadedUrl());
        // Following a link back into wap.app.example is expected to finish the screen with
        // RESULT_OK and to carry that link in its result.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://wap.app.example/b");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric does not pass results between activities by itself, so the screen's result
        // intent is handed to MainActivity here, and MainActivity should then load /b.
        shadowOf(activity).receiveResult(inApp, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("http://wap.app.example/b", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void locationGoesToPageOrZerosWhenNone() {
        MainActivity activity = launch("http://wap.app.example/a").get();
        bridge(activity).position();
        // With no last known location, the page gets zeros for both coordinates.
        assertEquals("js_position(0.0,0.0)", js(activity));

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.25);
        location.setLongitude(121.5);
        // Once a GPS fix is set on the shadow LocationManager, position() should pass its numbers
        // through unchanged: 31.25 and 121.5.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        bridge(activity).position();
        assertEquals("js_position(31.25,121.5)", js(activity));
    }

    @Test
    public void savePictureDownloadsOrReportsFailure() throws Exception {
        byte[] image = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        // serve also points the http proxy properties at itself, so the request for the
        // wap.shop.example host lands on this local server; the request list is not inspected
        // here.
        HttpServer server = serve("/img.jpg", 200, image, new ArrayList<>());
        MainActivity activity = launch("http://wap.app.example/a").get();
        bridge(activity).save_pic("{\"url\":\"http://wap.shop.example/img.jpg\"}");
        // save_pic finishes on a background thread, so the main looper is pumped until a toast
        // appears.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The file name is fixed, so the saved file is read back and compared with the served
        // bytes byte for byte.
        File saved = new File(Environment.getExternalStorageDirectory(), "/raltedexImage/QrImage.jpg");
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));

        // The JDK server has no context for /missing.jpg and answers 404, which should end in the
        // failure toast.
        bridge(activity).save_pic("{\"url\":\"http://wap.shop.example/missing.jpg\"}");
        idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        server.stop(0);
    }
}
