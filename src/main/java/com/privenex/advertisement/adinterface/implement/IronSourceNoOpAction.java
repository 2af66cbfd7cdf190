/*
 * RxJava Action1 that receives each emitted value and returns at once, ignoring it.
 */
package com.privenex.advertisement.adinterface.implement;

import rx.functions.Action1;

public final class IronSourceNoOpAction implements Action1 {
    private POAdvertisementImpIRONSOURCE$1 listener;

    @Override
    public final void call(Object value) {
    }
}
