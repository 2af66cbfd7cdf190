/*
 * Sends the product-info request with the listener it was given attached.
 */
package com.privenex.common.polink;

import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;

public class PoLinkProductInfoOperator {
    private PoLinkHttpInterface.OnHttpPaymentResultListener mListener = null;
    public PoLinkProductInfoOperator(PoLinkHttpInterface.OnHttpPaymentResultListener listener){
        mListener = listener;
    }

    public void requestProductInfo(){
        // The listener is registered before the request goes out so the reply is delivered to it.
        PoLinkHttpInterface.getInstance().setOnPaymentResultListener(mListener);
        PoLinkHttpInterface.getInstance().IHttpPaymentProductInfo(false);
    }
}
