package com.galvetix.util.proptool;

/** Helpers over PropertyInfo arrays. */
public class PropToolUtils {
	/** The index of the entry whose key is key, or -1. */
	public static int getIndexByKey(PropertyInfo[] pia, String key) {
		for (int i = 0; i < pia.length; i++) {
			if (key.equals(pia[i].strKey)) return i;
		}
		return -1;
	}
}
