package com.galretec.app;

import android.support.multidex.MultiDexApplication;

/**
 * Global Class that extends the Application class. Used to preset some
 * important settings that will be applied throughout the application
 */
public class NeverSkipAppController extends MultiDexApplication {
    /**
     * Application subclass that sets up shared preferences at startup and keeps a static handle to
     * itself.
     */
    public static final String TAG = NeverSkipAppController.class
            .getSimpleName();
    private static NeverSkipAppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Preferences are set up before the instance is published, so all getters see a loaded
        // store once startup finishes.
        NeverSkipSchoolPreferences.setUpDefaults(getApplicationContext());
        mInstance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized NeverSkipAppController getInstance() {
        return mInstance;
    }

}
