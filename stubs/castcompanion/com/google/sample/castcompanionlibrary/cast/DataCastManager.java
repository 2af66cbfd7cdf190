// Stand-in for the cast companion library's DataCastManager (not served by the registry). It offers
// one plain cast device (no real casting): a media route button opens a chooser that lists it, and
// picking it connects a session, which the consumers hear of as the library's would (connected,
// application connected). Data messages are taken while connected and go nowhere; without a session
// they fail with NoConnectionException. It keeps the consumers, the UI counter (visibility) and the
// media route buttons, as the app's code expects.
package com.google.sample.castcompanionlibrary.cast;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.app.MediaRouteDialogFactory;
import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.sample.castcompanionlibrary.cast.callbacks.IDataCastConsumer;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class DataCastManager {

	protected static DataCastManager sInstance;
	protected static DataCastManager mCastManager;

	protected Context mContext;
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	protected final Set<IDataCastConsumer> mDataConsumers = Collections.synchronizedSet(new LinkedHashSet<IDataCastConsumer>());

	private final String mApplicationId;
	private final String[] mNamespaces;
	private int mFeatures;
	private boolean mStopOnDisconnect;
	private int mUiCounter;
	private boolean mConnected = false;
	/** The one device that this stand-in offers. */
	private final MediaRouter.RouteInfo mRoute = new MediaRouter.RouteInfo("cast-device-1", "Living room screen");
	private String mDeviceName;

	protected DataCastManager(Context context, String applicationId, String... namespaces) {
		mContext = context;
		mApplicationId = applicationId;
		mNamespaces = namespaces;
	}

	public void enableFeatures(int features) {
		mFeatures = features;
	}

	public void setStopOnDisconnect(boolean stop) {
		mStopOnDisconnect = stop;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/** Registers the consumer; it hears at once of the device that is present. */
	public boolean addDataCastConsumer(IDataCastConsumer consumer) {
		boolean added = mDataConsumers.add(consumer);
		if (added) {
			consumer.onCastDeviceDetected(mRoute);
			consumer.onCastAvailabilityChanged(true);
		}
		return added;
	}

	public boolean removeDataCastConsumer(IDataCastConsumer consumer) {
		return mDataConsumers.remove(consumer);
	}

	/** The button opens a chooser of the one device; picking it starts a session. */
	public void addMediaRouterButton(final MediaRouteButton button) {
		button.setDialogFactory(getMediaRouteDialogFactory());
		button.setChooser(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(button.getContext()).setItems(new String[] {mRoute.getName()},
						(dialog, which) -> selectDevice(mRoute)).show();
			}
		});
		button.setEnabled(true);
	}

	private void selectDevice(MediaRouter.RouteInfo route) {
		mConnected = true;
		mDeviceName = route.getName();
		for (IDataCastConsumer consumer : snapshot())
			consumer.onConnected();
		onApplicationConnected(new ApplicationMetadata(), "session-" + route.getId(), "", true);
	}

	protected MediaRouteDialogFactory getMediaRouteDialogFactory() {
		return MediaRouteDialogFactory.getDefault();
	}

	public boolean isConnected() {
		return mConnected;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	/** No session was ever started, so none can be recovered. */
	public boolean canConsiderSessionRecovery(Context context) {
		return false;
	}

	public void reconnectSessionIfPossible(Context context, boolean showDialog, int timeoutSeconds) {
	}

	public void disconnect() {
		if (!mConnected)
			return;
		mConnected = false;
		mDeviceName = null;
		for (IDataCastConsumer consumer : snapshot())
			consumer.onDisconnected();
	}

	/** An activity that shows the cast UI came up (increment) or went away (decrement). */
	public synchronized void incrementUiCounter() {
		if (mUiCounter++ == 0)
			onUiVisibilityChanged(true);
	}

	public synchronized void decrementUiCounter() {
		if (mUiCounter > 0 && --mUiCounter == 0)
			onUiVisibilityChanged(false);
	}

	protected void onUiVisibilityChanged(boolean visible) {
		for (IDataCastConsumer consumer : snapshot())
			consumer.onUiVisibilityChanged(visible);
	}

	public void onClickChromeCast() {
		for (IDataCastConsumer consumer : snapshot())
			consumer.onClickChromeCast();
	}

	public void sendDataMessage(String message, String namespace) throws IllegalArgumentException, IllegalStateException,
			IOException, TransientNetworkDisconnectionException, NoConnectionException {
		if (message == null || namespace == null)
			throw new IllegalArgumentException("message and namespace are needed");
		if (!mConnected)
			throw new NoConnectionException("no cast device is connected");
	}

	// ---- the session's events, handed on to the consumers ----

	public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, String applicationStatus, boolean wasLaunched) {
		for (IDataCastConsumer consumer : snapshot())
			consumer.onApplicationConnected(appMetadata, sessionId, applicationStatus, wasLaunched);
	}

	public void onApplicationDisconnected(int errorCode) {
		for (IDataCastConsumer consumer : snapshot())
			consumer.onApplicationDisconnected(errorCode);
	}

	public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
		for (IDataCastConsumer consumer : snapshot())
			consumer.onMessageReceived(castDevice, namespace, message);
	}

	private IDataCastConsumer[] snapshot() {
		synchronized (mDataConsumers) {
			return mDataConsumers.toArray(new IDataCastConsumer[0]);
		}
	}
}
