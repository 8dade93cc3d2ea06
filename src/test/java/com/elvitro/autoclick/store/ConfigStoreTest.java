package com.elvitro.autoclick.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.elvitro.autoclick.bean.SettingManagerBean;
import com.elvitro.autoclick.bean.StoreBean;
import com.elvitro.autoclick.bean.StoreSettingsBean;
import com.elvitro.autoclick.manager.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Before
    public void setUp() {
        StoreTestSupport.restart();
    }

    @Test
    public void settingSurvivesRestart() {
        SettingManagerBean bean = ConfigManager.getSettingManagerBean();
        assertEquals(1000, bean.getInterval());
        bean.setRandomTime(70);
        bean.setRandomRadius(true);
        bean.setRandomRadius(12);
        bean.save();
        StoreTestSupport.restart();
        SettingManagerBean loaded = ConfigManager.getSettingManagerBean();
        assertNotSame(bean, loaded);
        assertEquals(70, loaded.getRandomTime());
        assertEquals(12, loaded.getRandomRadius());
        assertTrue(loaded.isRandomRadius());
    }

    @Test
    public void removeConfigDeletesOnlyItsPoints() {
        StoreSettingsBean a = config("a", 11111, 2);
        StoreSettingsBean b = config("b", 22222, 3);
        ConfigManager.removeConfig(a);
        List<StoreSettingsBean> left = ConfigManager.getStoreSettings();
        assertEquals(1, left.size());
        assertEquals("b", left.get(0).getName());
        assertEquals(0, a.getStoreBeans().size());
        assertEquals(3, left.get(0).getStoreBeans().size());
    }

    private static StoreSettingsBean config(String name, int configId, int points) {
        for (int i = 0; i < points; i++) {
            StoreBean point = new StoreBean();
            point.setParentId(configId);
            point.setStartRawX(i);
            point.save();
        }
        StoreSettingsBean bean = new StoreSettingsBean();
        bean.setName(name);
        bean.setConfigId(configId);
        ConfigManager.saveStoreSetting(bean);
        return bean;
    }
}
