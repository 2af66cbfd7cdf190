/*
 * Declares the transfer operations and holds the single concrete implementation in INSTANCE, which
 * is created when the class loads.
 */
package com.privenex.ppl.sendanywhere;

import android.content.Context;
import android.net.Uri;

abstract class PoSendAnywhereInterface
{
	final static PoSendAnywhereInterface INSTANCE = new PoSendAnywhere();

	abstract void init( Context context );

	abstract void send( Context context, Uri[] uris, int targetPage, boolean isTp );

	abstract void receive( Context context, int requestCode, boolean isTp );

	abstract void shutdown();
}
