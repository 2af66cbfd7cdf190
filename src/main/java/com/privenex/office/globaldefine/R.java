package com.privenex.office.globaldefine;

public final class R {
	private R() {}
}
