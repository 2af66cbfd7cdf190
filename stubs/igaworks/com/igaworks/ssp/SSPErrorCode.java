/* Stand-in for the igaworks SSP ad SDK (com.igaworks.ssp): a request for a set placement ends in a plain placeholder ad, delivered on the main thread. */
package com.igaworks.ssp;

/** Why an ad did not load or open. */
public class SSPErrorCode {
    /** The request was invalid (no placement id). */
    public static final int INVALID_PARAMETER = 1000;
    /** No ad to show. */
    public static final int NO_AD = 5002;

    private final int errorCode;

    public SSPErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
