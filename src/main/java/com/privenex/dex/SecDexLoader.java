package com.privenex.dex;

/**
 * Loader of the app's secondary dex; its users are told through OnSecDexLoadedListener once the
 * classes are loaded.
 */
public class SecDexLoader {

    public interface OnSecDexLoadedListener {
        void OnSecDexLoaded();
    }
}
