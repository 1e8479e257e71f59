package com.mimerex;

/**
 * Resource ID of the beep sound.
 */
public final class BeepResourceIds {

	static {
		// This assigns the field before its declaration, which Java allows; reading it here would
		// not compile.
		beep = 2131165184;
	}
	public static final int beep;
	}
