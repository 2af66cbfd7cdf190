/*
 * Holds a UIHomeController and, when onInitializationFinished is called, passes it to the static
 * UIHomeController.initMopubSDKforGDPRLambda.
 */
package com.privenex.service.controller;

/**
 * Executed when the MoPub SDK initialization has finished.
 */
public final class GdprInitializationFinishedListener {

    private final UIHomeController controller;

    public GdprInitializationFinishedListener(UIHomeController controller) {
        this.controller = controller;
    }

    public final void onInitializationFinished() {
        UIHomeController.initMopubSDKforGDPRLambda(controller);
    }
}
