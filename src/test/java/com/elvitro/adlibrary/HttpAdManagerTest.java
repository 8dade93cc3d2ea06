/*
 * Tests HttpAdManager's singleton: its remote config fetch, and which ad provider loads go to.
 * Static state outlives each test, so tearDown restores DateUtils' pattern and AdSwitch.adMode and
 * stops the server. The test has no callback of its own into the config fetch. It counts finished
 * fetches from log entries under the tag "HttpAsyncTaskRequest result", pumping the main looper
 * until the expected number appears.
 */
package com.elvitro.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The remote config fetch and the provider that AdSwitch picks. */
@RunWith(RobolectricTestRunner.class)
public class HttpAdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * JUnit builds a new instance for each test, so this captures the pattern before the test
     * changes it.
     */
    private final String format = DateUtils.dateTimeFormat;

    @After
    public void tearDown() throws Exception {
        DateUtils.dateTimeFormat = format;
        // Puts adMode back to 1 so the next test starts on that provider.
        AdSwitch.adMode = 1;
        server.shutdown();
    }

    /**
     * Counts the entries logged under tag whose message contains part; an empty part matches every
     * entry.
     */
    private static int logs(String tag, String part) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) n++;
        }
        return n;
    }

    /**
     * Waits for the given number of config answers in the log, polling every 20 ms for up to 10 s
     * while idling the main looper.
     */
    private void awaitConfigAnswers(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (logs("HttpAsyncTaskRequest result", "") < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, logs("HttpAsyncTaskRequest result", ""));
    }

    @Test
    public void checkConfigFetchesOnlyWhileAdsAreOffAndStoresThisChannelsEntry() throws Exception {
        server.start();
        // init runs first because the rerouting client below is built from the one init installs.
        HttpAdManager.getInstance().init(app);
        // The client that init gave OkGo, sent to the local server instead of the config host.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(server.url(chain.request().url().encodedPath())).build()))
                .build());
        // Two answers in order: the first has no entry for this channel, the second has one set to
        // true.
        server.enqueue(new MockResponse().setBody("{\"other\":true}"));
        server.enqueue(new MockResponse().setBody("{\"other\":false,\"official\":true}"));

        // Today the date rule has ads on: nothing is fetched.
        HttpAdManager.getInstance().checkConfig(app);
        // The gate is already on, so checkConfig sends nothing; the request count of 2 at the end
        // confirms this.
        assertTrue(AdSwitch.adOpen);

        // "Now" read as the fixed date: ads are off, so the config is fetched.
        DateUtils.dateTimeFormat = "'2024-06-22 12:00:00'";
        HttpAdManager.getInstance().checkConfig(app);
        awaitConfigAnswers(1);
        // The interceptor kept only the encoded path, so the path seen here is the one the manager
        // asked for.
        assertEquals("/json.html", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        // Another channel's entry is not ours.
        assertFalse(app.getSharedPreferences("app_config", 0).contains("OPEN_AD"));

        // Ads are still off after the first answer, so this call fetches again and receives this
        // channel's entry.
        HttpAdManager.getInstance().checkConfig(app);
        awaitConfigAnswers(2);
        // Two requests for three checkConfig calls shows the first call, made while ads were on,
        // sent none.
        assertEquals(2, server.getRequestCount());
        assertTrue(PrefsHelper.getBoolean(app, "OPEN_AD", false));
        assertTrue(AdSwitch.adOpen);
    }

    @Test
    public void adsGoToTheProviderThatAdSwitchPicks() {
        // The ad loads need a running Activity, so one is built and taken through its start-up
        // lifecycle.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HttpAdManager.getInstance().init(app);
        HttpAdManager.getInstance().loadAd(activity);
        // The splash goes into a fresh container with a null listener; the test checks only the
        // log.
        HttpAdManager.getInstance().showSplashAd(activity, new FrameLayout(activity), null);
        ShadowLooper.idleMainLooper();
        // The ad SDK's provider: its stand-in has no ad, so both loads end in their failures.
        assertEquals(1, logs("loadInteractionExpressAd", "no ad"));
        assertEquals(1, logs("loadSplash", "no ad"));

        // Switching adMode routes the next load to the alternate provider.
        AdSwitch.adMode = AdSwitch.alternateMode;
        HttpAdManager.getInstance().loadAd(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(1, logs("loadInteractionExpressAd", "快手"));
        // The "no ad" count staying at 1 shows the second load did not reach the default provider.
        assertEquals(1, logs("loadInteractionExpressAd", "no ad"));
    }
}
