package com.galvetix.web;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * The state of one browser window within an HTTP session: the scopes logged in to, and its sync token.
 */
public class WindowSession implements Serializable {
	/**
	 * WindowScopeBean reads and changes these under this object's lock.
	 */
	final Set scopes = new HashSet();
	String syncToken;
}
