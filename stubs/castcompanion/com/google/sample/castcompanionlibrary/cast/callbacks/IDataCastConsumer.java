// Stand-in for the cast companion library (not served by the registry): what a DataCastManager
// tells its consumers about the cast device, the receiver application and its messages.
package com.google.sample.castcompanionlibrary.cast.callbacks;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public interface IDataCastConsumer {
	void onConnected();

	void onConnectionSuspended(int cause);

	void onDisconnected();

	boolean onConnectionFailed(ConnectionResult result);

	void onCastDeviceDetected(MediaRouter.RouteInfo info);

	void onCastAvailabilityChanged(boolean castPresent);

	void onConnectivityRecovered();

	void onUiVisibilityChanged(boolean visible);

	void onClickChromeCast();

	void onFailed(int resourceId, int statusCode);

	void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, String applicationStatus, boolean wasLaunched);

	void onApplicationDisconnected(int errorCode);

	void onApplicationStopFailed(int errorCode);

	boolean onApplicationConnectionFailed(int errorCode);

	void onApplicationStatusChanged(String appStatus);

	void onVolumeChanged(double value, boolean isMute);

	void onMessageReceived(CastDevice castDevice, String namespace, String message);

	void onMessageSendFailed(Status status);

	void onRemoved(CastDevice castDevice, String namespace);
}
