package com.galvetix.util;

/**
 * Array helpers.
 */
public class ArrayUtil {

	/** Index of v in arr, or -1. */
	public static int indexOf(int[] arr, int v) {
		for (int i = 0; i < arr.length; i++) {
			// The first match wins, so with duplicates the lowest index is returned.
			if (arr[i] == v) return i;
		}
		return -1;
	}
}
