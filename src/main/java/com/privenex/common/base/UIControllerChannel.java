package com.privenex.common.base;

/**
 * The link between a host (activity or controller) and the fragments bound to it: a fragment
 * reports its binding and gets back the channel it talks to, and reports its unbinding.
 */
public interface UIControllerChannel {
    UIControllerChannel onFragmentBinded(String fragmentID, FmtPOCloudBase fragment);

    void onFragmentUnbinded(String fragmentID, FmtPOCloudBase fragment);
}
