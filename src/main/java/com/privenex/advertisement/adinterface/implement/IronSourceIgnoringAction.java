/*
 * RxJava Action1 whose call accepts any emitted value and discards it without doing anything.
 */
package com.privenex.advertisement.adinterface.implement;

import rx.functions.Action1;

public final class IronSourceIgnoringAction implements Action1 {
    private POAdvertisementImpIRONSOURCE$1 listener;

    @Override
    public final void call(Object obj) {
    }
}
