/*
 * Checked exception that carries only a message string, with no chained cause.
 */
package com.galvetix.sipadmin.alias;

public class AliasDBException extends Exception {

	public AliasDBException(String s) {
		super(s);
	}

}
