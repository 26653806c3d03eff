package com.galvetix.util;

/**
 * Not thrown: made only so that a log line carries the current call stack.
 */
public class TraceMethodCalls extends Exception {

	private static final long serialVersionUID = 1L;

	public TraceMethodCalls() {
		super("method call trace");
	}
}
