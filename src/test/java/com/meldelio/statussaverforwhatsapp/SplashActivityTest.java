/*
 * Tests the splash screen against a local stub server that is started before each test and stopped
 * after it. Online, it fetches the list and ad ids, creates the folder, sets "ratingpop", and
 * launches Drawer_Activity at 5 s but not before. A pause and resume inside that delay still
 * launches once. Offline, nothing is fetched and the built-in ad id stays. Results live in
 * SplashActivity's static fields, so they are reset before each build.
 */
package com.meldelio.statussaverforwhatsapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubserver.StatusServer;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StatusServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Resets the static response and ad id so that values left by an earlier test cannot satisfy
     * the waits.
     */
    private static Activity startSplash() {
        SplashActivity.remoteResponse = null;
        SplashActivity.interstitialAdId = "built-in";
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** List and ad ids fetched, app folder made, "ratingpop" set, Drawer_Activity after 5 s. */
    @Test
    public void splashFetchesPreparesAndOpensHomeAfterFiveSeconds() throws Exception {
        Activity splash = startSplash();
        // Waits for both results, because they arrive separately.
        TestSupport.waitFor(() -> SplashActivity.remoteResponse != null
                && !SplashActivity.interstitialAdId.equals("built-in"));

        assertTrue(new JSONObject(SplashActivity.remoteResponse).getJSONArray("Data").length() > 0);
        assertEquals("stub-google-interstitial", SplashActivity.interstitialAdId);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WhatsAppMeldeLio").isDirectory());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("ratingpop", false));

        // Nothing is started at 4.9 s. 100 ms more reaches 5 s and launches the home screen.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Drawer_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Left and resumed within the 5 s: one launch, not one per resume. */
    @Test
    public void splashResumedTwiceOpensHomeOnce() {
        SplashActivity.remoteResponse = null;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The pause and resume come at 2 s, and 10 s more of idling runs well past the 5 s delay.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        splash.pause().resume();
        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
        assertEquals(Drawer_Activity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** Offline: no list fetch, and a failed remote-config fetch leaves the built-in ad ids. */
    @Test
    public void splashOfflineFetchesNothingAndKeepsBuiltInAdIds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the splash skips the list fetch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        System.setProperty("remoteconfig.url", "http://127.0.0.1:1/remoteconfig"); // nothing listens
        startSplash();
        // Joins the fetch thread by name so its failure is handled before the asserts. If the
        // thread has already ended, nothing matches and nothing waits.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("remoteconfig-fetch")) {
                t.join();
            }
        }
        // Serial AsyncTasks run in order: once this one is done, a list fetch would be too.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                return null;
            }
        }.execute().get();
        // Runs any results the background work posted to the main looper.
        ShadowLooper.idleMainLooper();

        assertNull(SplashActivity.remoteResponse);
        assertEquals("built-in", SplashActivity.interstitialAdId);
    }
}
