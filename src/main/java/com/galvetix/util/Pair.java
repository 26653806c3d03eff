package com.galvetix.util;

/**
 * Two values held together, e.g. an id and a name.
 */
public class Pair {

	private final Object first;
	private final Object second;

	/**
	 * equals and hashCode are not overridden, so pairs compare by identity.
	 */
	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	public Object getFirst() {
		return first;
	}

	public Object getSecond() {
		return second;
	}
}
