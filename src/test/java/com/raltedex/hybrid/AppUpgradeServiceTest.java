/*
 * Robolectric tests that run AppUpgradeService against a local HTTP server built with
 * MainActivityTest's helpers. They check the request it sends, what InitActModelDao caches,
 * whether a download is offered, and the no-network path. Each test waits for the service to stop
 * itself, because the answer arrives asynchronously.
 */
package com.raltedex.hybrid;

import static com.raltedex.hybrid.MainActivityTest.idleUntil;
import static com.raltedex.hybrid.MainActivityTest.launch;
import static com.raltedex.hybrid.MainActivityTest.serve;
import static com.raltedex.hybrid.MainActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.service.AppUpgradeService;
import com.raltedex.hybrid.utils.SPUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeServiceTest {

    private AppUpgradeService start() {
        // Creates the service and delivers one start command with flags 0 and start id 1,
        // returning the instance for shadow checks.
        return Robolectric.buildService(AppUpgradeService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void initIsStoredLoadedAtNextStartAndNewerVersionOffered() throws Exception {
        String body = "{\"site_url\":\"http://wap.app.example/home\",\"android_version\":2,"
                + "\"android_down_url\":\"http://wap.shop.example/app.apk\"}";
        List<HttpExchange> requests = new ArrayList<>();
        HttpServer server = serve("/System/init", 200, body.getBytes("UTF-8"), requests);
        // A cookie saved under "cookie" in SPUtils must come back as the request's Cookie header.
        SPUtils.put(App.getApplication(), "cookie", "sid=7");
        AppUpgradeService service = start();
        // The request is asynchronous, so the test idles until stopSelf has run.
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        server.stop(0);

        assertEquals("sid=7", requests.get(0).getRequestHeaders().getFirst("Cookie"));
        assertEquals("POST", requests.get(0).getRequestMethod());
        // The init call is a POST whose query carries the format codes.
        assertEquals("i_type=1&r_type=1", requests.get(0).getRequestURI().getQuery());
        // The answer is cached, and the next launch of the main activity loads its site_url.
        assertEquals("http://wap.app.example/home", InitActModelDao.queryModel().getSite_url());
        Intent offer = shadowOf(App.getApplication()).getNextStartedActivity();
        // android_version 2 is above the build's version code here, so the browser is started with
        // the download URL.
        assertEquals("http://wap.shop.example/app.apk", offer.getDataString());
        assertEquals("http://wap.app.example/home", shadowOf(webView(launch(null).get())).getLastLoadedUrl());
    }

    @Test
    public void unreadableAnswerStoresNothingSameVersionOffersNothingNoNetworkFails() throws Exception {
        // A body that is not JSON must leave nothing cached.
        HttpServer server = serve("/System/init", 200, "<html>".getBytes("UTF-8"), new ArrayList<>());
        AppUpgradeService service = start();
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        server.stop(0);
        assertNull(InitActModelDao.queryModel());

        server = serve("/System/init", 200, "{\"site_url\":\"http://wap.app.example/\",\"android_version\":1}".getBytes("UTF-8"), new ArrayList<>());
        AppUpgradeService second = start();
        idleUntil(() -> shadowOf(second).isStoppedBySelf());
        server.stop(0);
        assertTrue(InitActModelDao.queryModel() != null);
        // Version 1 is not above the build's version code, so nothing is started, although the
        // model is still cached.
        assertNull(shadowOf(App.getApplication()).getNextStartedActivity());

        // With no active network the service stops inside start, without any waiting, and a toast
        // says the network is unavailable.
        shadowOf((ConnectivityManager) App.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(shadowOf(start()).isStoppedBySelf());
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }
}
