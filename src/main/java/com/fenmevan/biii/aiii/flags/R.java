package com.fenmevan.biii.aiii.flags;

public final class R {
    private R() {
    }
}
