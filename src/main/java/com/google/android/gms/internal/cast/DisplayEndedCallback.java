/*
 * Session callback that, when the remote side reports the display ended, logs it and tells the
 * owning CastRemoteDisplayLocalService to end its session; the status code is ignored.
 */
package com.google.android.gms.internal.cast;

final class DisplayEndedCallback extends SessionCallbacksStub {
    private final CastRemoteDisplayLocalService service;

    DisplayEndedCallback(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void onRemoteDisplayEnded(int statusCode) {
        CastRemoteDisplayLocalService.logger.d("onRemoteDisplayEnded");
        this.service.onSessionEnded();
    }
}
