/*
 * Seeds the settings through ConfigManager, restarts to drop cached state, then checks that
 * MainActivity writes each stored value into its labels with a unit and recounts saved
 * configurations when it resumes.
 */
package com.elvitro.autoclick.store;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.elvitro.autoclick.MainActivity;
import com.elvitro.autoclick.R;
import com.elvitro.autoclick.bean.SettingManagerBean;
import com.elvitro.autoclick.bean.StoreSettingsBean;
import com.elvitro.autoclick.manager.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenStoreTest {

    @Before
    public void setUp() {
        StoreTestSupport.restart();
    }

    private static String label(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredValuesAfterARestartAndCountsConfigurationsOnResume() {
        // Scale time, random time and radius are set on the bean itself, while saveSetting writes
        // interval, scroll time and count; both must reach the database for the labels after the
        // restart.
        SettingManagerBean setting = ConfigManager.getSettingManagerBean();
        setting.setScaleTime(800);
        setting.setRandomTime(70);
        setting.setRandomRadius(true);
        setting.setRandomRadius(12);
        setting.save();
        ConfigManager.saveSetting(1500, 400, 3);
        // Clears the cached bean, so the activity has to read the values back from the database.
        StoreTestSupport.restart();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals("1500毫秒", label(activity, R.id.tv_click_time));
        assertEquals("800毫秒", label(activity, R.id.tv_scale_time));
        assertEquals("400毫秒", label(activity, R.id.tv_sliding_time));
        assertEquals("3次", label(activity, R.id.tv_perform_num));
        assertEquals("70毫秒", label(activity, R.id.tv_random_time));
        // The radius is shown in px, the times in 毫秒 (milliseconds) and the count with 次.
        assertEquals("12px", label(activity, R.id.tv_random_radius));
        assertEquals("0个常用配置", label(activity, R.id.btn_save_setting_num));

        // The two configurations are saved after the screen is up, so the label still reads 0
        // until the next resume.
        for (int i = 1; i <= 2; i++) {
            StoreSettingsBean bean = new StoreSettingsBean();
            bean.setName("配置" + i);
            bean.setConfigId(10000 + i);
            ConfigManager.saveStoreSetting(bean);
        }
        // Pause then resume runs onResume again; the label reads 2 only if the count is reloaded
        // there.
        controller.pause().resume();
        assertEquals("2个常用配置", label(activity, R.id.btn_save_setting_num));
    }
}
