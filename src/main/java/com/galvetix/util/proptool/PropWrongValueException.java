package com.galvetix.util.proptool;

/** A template entry refused its input; the message is shown to the user. */
public class PropWrongValueException extends Exception {
	public PropWrongValueException(String msg) {
		super(msg);
	}
}
