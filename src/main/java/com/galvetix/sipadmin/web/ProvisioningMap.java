/*
 * Two-level map in which each outer key holds an inner HashMap, created on its first put.
 */
package com.galvetix.sipadmin.web;

import java.util.HashMap;
import java.util.Map;

public class ProvisioningMap extends HashMap {
	public void put(Object key1, Object key2, Object value) {
		Map submap = (Map)(this.containsKey(key1) ?
			this.get(key1) : new HashMap());

		submap.put(key2, value);
		put(key1, submap);
	}

	public Object get(Object key1, Object key2) {
		Map submap = (Map)get(key1);

		// Null when the outer key is absent.
		return null!=submap ? submap.get(key2) : null;
	}

	public Map getSection(Object key1) {
		return (Map)get(key1);
	}
}
