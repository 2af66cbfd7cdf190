package com.fenmevan.biii.aiii.flags;

final class FlagsHelper {
}
