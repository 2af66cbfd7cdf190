/*
 * Debug logging hook used throughout the recorder code; d has an empty body, so nothing is
 * written.
 */
package com.privenex.link.kinesis;

public class KinesisLog {

    public static void d(final String tag, final String msg) {
    }

}
