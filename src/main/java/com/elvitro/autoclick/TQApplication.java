package com.elvitro.autoclick;

import android.app.Application;
import android.content.Context;

/** The manifest's application: keeps the application context for the code that has none. */
public class TQApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
