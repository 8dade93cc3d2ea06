/*
 * Robolectric tests of MainActivity's ad behaviour and its menu's update entry. Each test starts
 * from the store state StoreTestSupport.restart sets up, with the network reported offline. The ad
 * test sets the open count, runs the activity through its lifecycle and checks the count after
 * destroy.
 */
package com.elvitro.autoclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.PopupMenu;

import com.elvitro.adlibrary.AdSwitch;
import com.elvitro.autoclick.MainActivity;
import com.elvitro.autoclick.R;
import com.elvitro.autoclick.store.StoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** The main screen's ad request, its open count, and the menu's update check (Bugly). */
@RunWith(RobolectricTestRunner.class)
public class MainAdsTest {

    @Before
    public void setUp() {
        StoreTestSupport.restart();
        // Offline, so that Bugly sends nothing out.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Each lifecycle step is driven through the controller, so the count change can be tied to
     * closing the screen.
     */
    @Test
    public void mainScreenAsksForAnAdAndLowersTheOpenCountWhenClosed() {
        Context app = RuntimeEnvironment.getApplication();
        // A count of 5 lets the test see the one-step drop to 4 when the screen is destroyed.
        AdSwitch.setAdOpenCount(app, 5);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs the ad request that the screen posts during start-up.
        ShadowLooper.idleMainLooper();
        boolean failed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("loadInteractionExpressAd")) {
            // Any failure entry under the tag counts, whichever position it has in the log.
            failed |= item.msg.contains("no ad");
        }
        // The full-screen request reached the ad stand-in, which has no ad to give.
        assertTrue(failed);
        // Taking the screen through pause, stop and destroy is what lowers the open count by one.
        controller.pause().stop().destroy();
        assertEquals(4, AdSwitch.getAdOpenCount(app));
    }

    @Test
    public void checkUpdateEntryHandsOverToBugly() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the settings icon opens the popup menu, which Robolectric records as the latest
        // one.
        activity.findViewById(R.id.ic_setting).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the check-update item, since the popup is never
        // shown on a real screen.
        Shadows.shadowOf(popup).getOnMenuItemClickListener()
                .onMenuItemClick(popup.getMenu().findItem(R.id.check_update));
        ShadowLooper.idleMainLooper();
        // Bugly's own check runs and returns; the screen stays.
        assertFalse(activity.isFinishing());
    }
}
