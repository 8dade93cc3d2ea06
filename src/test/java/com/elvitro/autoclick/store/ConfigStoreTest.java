/*
 * Checks that start-up creates one settings row with its defaults, that ConfigManager hands back
 * one cached bean, and that saved changes come back after StoreTestSupport.restart clears that
 * cache and reopens the database.
 */
package com.elvitro.autoclick.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvitro.autoclick.bean.SettingManagerBean;
import com.elvitro.autoclick.manager.ConfigManager;
import com.elvitro.autoclick.util.AppInitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Before
    public void setUp() {
        // Clears the cached settings bean and reopens LitePal, so each test starts as a new
        // process would.
        StoreTestSupport.restart();
    }

    @Test
    public void defaultsCreatedOnceAndSettingsSurviveRestart() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The activity is only built, not set up; init is what creates the default row.
        AppInitHelper.init(activity);
        List<SettingManagerBean> rows = LitePal.findAll(SettingManagerBean.class);
        assertEquals(1, rows.size());
        assertEquals(1000, rows.get(0).getInterval());
        assertEquals(350, rows.get(0).getScrollTime());
        assertEquals(0, rows.get(0).getNum());
        // The scale time is only checked to fall between 100 and 60000.
        assertTrue(rows.get(0).getScaleTime() >= 100 && rows.get(0).getScaleTime() <= 60000);

        SettingManagerBean bean = ConfigManager.getSettingManagerBean();
        // The same object twice shows the manager caches the bean it loaded.
        assertSame(bean, ConfigManager.getSettingManagerBean());
        bean.setRandomTime(70);
        bean.setRandomRadius(true);
        bean.setRandomRadius(12);
        bean.save();
        StoreTestSupport.restart();
        // A second init must find the existing row and add none, as the count of 1 at the end
        // checks.
        AppInitHelper.init(activity);
        SettingManagerBean loaded = ConfigManager.getSettingManagerBean();
        // A different object proves the values were read from the database, not from the cache
        // restart cleared.
        assertNotSame(bean, loaded);
        assertEquals(70, loaded.getRandomTime());
        assertEquals(12, loaded.getRandomRadius());
        assertTrue(loaded.isRandomRadius());
        assertEquals(1, LitePal.findAll(SettingManagerBean.class).size());
    }
}
