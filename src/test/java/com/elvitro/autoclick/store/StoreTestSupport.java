package com.elvitro.autoclick.store;

import com.elvitro.autoclick.manager.ConfigManager;
import com.elvitro.autoclick.util.FeatureChecker;

import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A fresh start for each test: the store opened as SplashActivity does, no cached settings. */
public final class StoreTestSupport {

    private StoreTestSupport() {
    }

    /** Opens the store on the test's application, as a new process would. */
    public static void restart() {
        set(ConfigManager.class, "settingManagerBean", null);
        set(FeatureChecker.class, "lastAllowed", -1L);
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    private static void set(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
