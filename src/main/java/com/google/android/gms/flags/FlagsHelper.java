/*
 * Package-private final class with no members and no behavior.
 */
package com.google.android.gms.flags;

final class FlagsHelper {
}
