package com.galvetix.util.project;

/**
 * Build identity marks. C0 is the channel of this build: 'O' for the maker's own build, which
 * together with the product name selects the built-in licence agreement page.
 */
public class Pd {
	public static final char C0 = 'O';
}
