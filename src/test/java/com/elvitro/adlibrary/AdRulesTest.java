/*
 * Robolectric tests of the ad library's rules through its static helpers: AdSwitch's gate,
 * DateUtils' time difference and how HttpAsyncTask delivers answers. The gate test swaps
 * DateUtils' static pattern and restores it in a finally block, so later tests see the real clock
 * again. The HTTP test runs against a MockWebServer started before and shut down after each test.
 * It waits for each answer through awaitAnswers, which idles the main looper so callbacks posted
 * there actually run.
 */
package com.elvitro.adlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.elvitro.adlibrary.http.HttpAsyncTask;
import com.elvitro.adlibrary.http.HttpCallback;
import com.elvitro.adlibrary.http.request.RequestBuilder;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The rules the ad and config flows rest on: the gate, the open count, the date gap, the fetch. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void gateIsOnByStoredFlagOrDateRule() {
        // Today lies more than four days after the fixed date, so ads are on with no stored flag.
        assertTrue(AdSwitch.shouldShowAd(context));
        // The pattern is static and shared, so it is saved here to be put back even if an
        // assertion fails.
        String format = DateUtils.dateTimeFormat;
        try {
            // "Now" then reads as the fixed date itself: the date rule alone keeps ads off.
            DateUtils.dateTimeFormat = "'2024-06-22 12:00:00'";
            assertFalse(AdSwitch.shouldShowAd(context));
            // A stored true flag turns the gate on even though the date rule alone keeps it off.
            PrefsHelper.putBoolean(context, "OPEN_AD", true);
            assertTrue(AdSwitch.shouldShowAd(context));
            // Besides returning the answer, shouldShowAd leaves it in the static AdSwitch.adOpen.
            assertTrue(AdSwitch.adOpen);
        } finally {
            DateUtils.dateTimeFormat = format;
        }
    }

    @Test
    public void timeDifferenceIsHoursMinutesSecondsDays() {
        // The result order is hours, minutes, seconds, days: a first time five days, 1 h 30 min 15
        // s after the second gives {1, 30, 15, 5}.
        assertArrayEquals(new int[]{1, 30, 15, 5},
                DateUtils.getTimeDifference("2024-06-27 13:30:15", "2024-06-22 12:00:00"));
        // A first time exactly one day before the second gives 24 in the hours slot and 0 days,
        // not a negative day count.
        assertArrayEquals(new int[]{24, 0, 0, 0},
                DateUtils.getTimeDifference("2024-06-21 12:00:00", "2024-06-22 12:00:00"));
        // An empty or unparsable first time yields four zeros rather than an exception.
        assertArrayEquals(new int[4], DateUtils.getTimeDifference("", "2024-06-22 12:00:00"));
        assertArrayEquals(new int[4], DateUtils.getTimeDifference("gestern", "2024-06-22 12:00:00"));
    }

    @Test
    public void httpTaskAnswersOnTheMainThreadWithBodyOrError() throws Exception {
        // OkGo gets a plain OkHttp client here, so the requests run without the app's own setup.
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().build());
        // Queued responses are served in order: the first request gets the JSON body, the second a
        // 500.
        server.enqueue(new MockResponse().setBody("{\"official\":true}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        List<String> answers = new ArrayList<>();
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Each callback must arrive on the main thread; a failing assertion here surfaces
                // when the test thread idles the looper and runs the callback.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                // Prefixing "ok " lets the later check see that data carries the response body as
                // its string form.
                answers.add("ok " + data);
            }

            @Override
            public void onError(String errorMsg) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                answers.add("error");
            }
        };
        // Each request is awaited before the next is sent, so the answers list lines up with the
        // order of the queued responses.
        HttpAsyncTask.request(context, new RequestBuilder().url(server.url("/json.html").toString()).build(), callback);
        awaitAnswers(answers, 1);
        HttpAsyncTask.request(context, new RequestBuilder().url(server.url("/json.html").toString()).build(), callback);
        awaitAnswers(answers, 2);
        // The URL is taken before shutdown; the third request then finds nothing listening and
        // must end in onError.
        String url = server.url("/json.html").toString();
        server.shutdown();
        HttpAsyncTask.request(context, new RequestBuilder().url(url).build(), callback);
        awaitAnswers(answers, 3);
        assertEquals("ok {\"official\":true}", answers.get(0));
        assertEquals("error", answers.get(1));
        assertEquals("error", answers.get(2));
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round; if time runs out, the
     * final assertion reports the actual count.
     */
    static void awaitAnswers(List<?> answers, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (answers.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, answers.size());
    }
}
