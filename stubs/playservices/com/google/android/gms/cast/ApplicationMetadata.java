/* Stand-in for the play-services cast SDK's ApplicationMetadata (the receiver app that a cast session runs); written from its callers, which only hand it on. */
package com.google.android.gms.cast;

/** The receiver application that a cast session connected to. */
public class ApplicationMetadata {
}
