/*
 * Empty marker interface: it declares no methods and adds only its type.
 */
package com.google.android.gms.internal.cast;

public interface RemoteDisplayMarker {
}
