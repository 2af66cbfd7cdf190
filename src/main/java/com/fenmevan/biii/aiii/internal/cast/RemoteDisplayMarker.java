package com.fenmevan.biii.aiii.internal.cast;

/**
 * Empty marker interface that declares no methods.
 */
public interface RemoteDisplayMarker {
}
