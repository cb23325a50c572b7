/*
 * Launches MainActivity through MainActivityTest.launch with the start.url system property, or
 * with no URL when that property is unset or empty, and prints the URL its web view last loaded.
 */
package com.raltedex.hybrid;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app (App and MainActivity from the manifest) and prints the URL its page loaded; see README. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        String url = System.getProperty("start.url", "");
        MainActivity main = MainActivityTest.launch(url.isEmpty() ? null : url).get();
        System.out.println("loaded: " + shadowOf(MainActivityTest.webView(main)).getLastLoadedUrl());
    }
}
