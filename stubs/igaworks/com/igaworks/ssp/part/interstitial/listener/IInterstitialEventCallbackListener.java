/* Stand-in for the igaworks SSP ad SDK (com.igaworks.ssp): a request for a set placement ends in a plain placeholder ad, delivered on the main thread. */
package com.igaworks.ssp.part.interstitial.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IInterstitialEventCallbackListener {
    void OnInterstitialLoaded();

    void OnInterstitialReceiveFailed(SSPErrorCode errorCode);

    void OnInterstitialOpenFailed(SSPErrorCode errorCode);

    void OnInterstitialOpened();

    void OnInterstitialClosed(int closeType);
}
