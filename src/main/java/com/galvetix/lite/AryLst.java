package com.galvetix.lite;

import java.util.ArrayList;

/**
 * A plain list of objects (add, get, size, clear).
 */
public class AryLst extends ArrayList {

	/**
	 * capacity only presizes the backing array; the list starts empty.
	 */
	public AryLst(int capacity) {
		super(capacity);
	}
}
