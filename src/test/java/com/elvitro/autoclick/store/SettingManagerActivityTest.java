/*
 * Exercises the settings form: its three fields load from the stored settings, and the preset and
 * reset buttons fill them. Save checks each field with a toast, stores the values and closes the
 * screen. A step made before saving is checked to take the new values, so saving must update the
 * settings object steps already hold as well as the database.
 */
package com.elvitro.autoclick.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.activity.SettingManagerActivity;
import com.elvitro.autoclick.bean.SettingManagerBean;
import com.elvitro.autoclick.bean.StoreBean;
import com.elvitro.autoclick.manager.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerActivityTest {

    /**
     * Rebuilt by setUp for each test, after the store holds 1500, 400 and 3.
     */
    private SettingManagerActivity activity;

    @Before
    public void setUp() {
        StoreTestSupport.restart();
        // Restarting before and after the save gives a clean store, then no cached bean, so the
        // form must read its values from the database.
        ConfigManager.saveSetting(1500, 400, 3);
        StoreTestSupport.restart();
        activity = Robolectric.buildActivity(SettingManagerActivity.class).setup().get();
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills all three fields and presses save; callers then read the toast or isFinishing.
     */
    private void enter(String interval, String scroll, String count) {
        ((EditText) activity.findViewById(R.id.interval_input)).setText(interval);
        ((EditText) activity.findViewById(R.id.scroll_time_input)).setText(scroll);
        ((EditText) activity.findViewById(R.id.count_input)).setText(count);
        activity.findViewById(R.id.saveButton).performClick();
    }

    @Test
    public void presetSavesAndLiveStepsReload() {
        assertEquals("1500", text(R.id.interval_input));
        assertEquals("400", text(R.id.scroll_time_input));
        assertEquals("3", text(R.id.count_input));
        StoreBean step = new StoreBean();
        step.setType(StoreBean.SCROLL);
        // A new step reads its interval from the current settings, giving 1500 here.
        assertEquals(1500, step.getInterval());
        StoreTestSupport.restart(); // the step keeps the settings it cached

        activity.findViewById(R.id.preset2000Button).performClick();
        assertEquals("2000", text(R.id.interval_input));
        // Passes the preset's 2000 through, so save stores 2000, 600 and 7.
        enter(text(R.id.interval_input), "600", "7");

        assertTrue(activity.isFinishing());
        // The step made before the restart reports the new values, so save has to update the bean
        // the step holds, not just the row.
        assertEquals(2000, step.getInterval());
        assertEquals(600, step.getDuration());
        assertEquals(7, step.getNum());
        // A second restart proves the values were written to the database.
        StoreTestSupport.restart();
        SettingManagerBean stored = ConfigManager.getSettingManagerBean();
        assertEquals(2000, stored.getInterval());
        assertEquals(600, stored.getScrollTime());
        assertEquals(7, stored.getNum());
    }

    @Test
    public void resetFillsDefaultsAndSaves() {
        // Reset fills the defaults 1000, 350 and 0 but does not save them: after a restart the
        // stored interval is still 1500.
        activity.findViewById(R.id.resetButton).performClick();
        assertEquals("1000", text(R.id.interval_input));
        assertEquals("0", text(R.id.count_input));
        assertEquals("350", text(R.id.scroll_time_input));
        StoreTestSupport.restart();
        assertEquals(1500, ConfigManager.getSettingManagerBean().getInterval());

        // Only the save click writes the defaults.
        activity.findViewById(R.id.saveButton).performClick();
        StoreTestSupport.restart();
        SettingManagerBean stored = ConfigManager.getSettingManagerBean();
        assertEquals(1000, stored.getInterval());
        assertEquals(350, stored.getScrollTime());
        assertEquals(0, stored.getNum());
    }

    @Test
    public void refusesMissingAndOutOfRangeValues() {
        // Each row is interval, scroll time, count and expected toast, and each breaks one rule:
        // an empty field, interval under 500, scroll time under 300, count under 0, or
        // 12345678901, which is beyond an int's 2147483647.
        String[][] cases = {
                {"", "400", "3", "请填写执行周期"},
                {"1500", "", "3", "请填写滚动时间"},
                {"1500", "400", "", "请填写执行次数"},
                {"499", "400", "3", "执行周期至少500ms"},
                {"1500", "299", "3", "滚动时间至少300ms"},
                {"1500", "400", "-1", "执行次数不能小于0"},
                {"12345678901", "400", "3", "请输入正确的数字"},
        };
        for (String[] c : cases) {
            enter(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // A refused save keeps the screen open, so the next case runs on the same form.
            assertFalse(activity.isFinishing());
        }
        StoreTestSupport.restart();
        SettingManagerBean stored = ConfigManager.getSettingManagerBean();
        // None of the seven refused saves changed the stored values.
        assertEquals(1500, stored.getInterval());
        assertEquals(400, stored.getScrollTime());
        assertEquals(3, stored.getNum());
    }
}
