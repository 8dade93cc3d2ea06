package com.elvitro.autoclick.manager;

import com.elvitro.autoclick.bean.SettingManagerBean;
import com.elvitro.autoclick.bean.StoreBean;
import com.elvitro.autoclick.bean.StoreSettingsBean;

import org.litepal.LitePal;

import java.util.ArrayList;

/**
 * The stored global settings and the saved click configurations.
 */
public class ConfigManager {

    private static SettingManagerBean settingManagerBean;

    /**
     * The one global settings object: loaded from the store, or created with the defaults and
     * saved when there is none, then the same instance on every call.
     */
    public static synchronized SettingManagerBean getSettingManagerBean() {
        if (settingManagerBean == null) {
            SettingManagerBean bean = LitePal.findFirst(SettingManagerBean.class);
            if (bean == null) {
                bean = new SettingManagerBean();
                bean.save();
            }
            settingManagerBean = bean;
        }
        return settingManagerBean;
    }

    public static void saveSetting(int interval, int scroll, int count) {
        SettingManagerBean bean = getSettingManagerBean();
        bean.setInterval(interval);
        bean.setScrollTime(scroll);
        bean.setNum(count);
        bean.save();
    }

    public static ArrayList<StoreSettingsBean> getStoreSettings() {
        return new ArrayList<>(LitePal.findAll(StoreSettingsBean.class));
    }

    public static void saveStoreSetting(StoreSettingsBean bean) {
        bean.save();
    }

    /**
     * Deletes the configuration and its points (the StoreBeans whose parentId is its configId).
     */
    public static void removeConfig(StoreSettingsBean bean) {
        LitePal.deleteAll(StoreBean.class, "parentId = ?", String.valueOf(bean.getConfigId()));
        bean.delete();
    }
}
