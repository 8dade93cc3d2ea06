package com.elvitro.autoclick.store;

import com.elvitro.autoclick.manager.ConfigManager;

import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A fresh start for each test: the store opened as SplashActivity does, no cached settings. */
public final class StoreTestSupport {

    private StoreTestSupport() {
    }

    /** Opens the store on the test's application, as a new process would. */
    public static void restart() {
        try {
            Field field = ConfigManager.class.getDeclaredField("settingManagerBean");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }
}
