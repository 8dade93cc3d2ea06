package com.elvitro.adlibrary;

/**
 * Receives splash progress from SplashLoadCallback and SplashClickCallback: onResult(false) after
 * a render or on a click, and onStart when the splash closes or cannot be shown.
 */
public interface AdStateListener {
    void onStart();

    void onResult(boolean enabled);

}
