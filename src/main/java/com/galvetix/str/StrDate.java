package com.galvetix.str;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and duration texts.
 */
public class StrDate {

	/** The current local date and time, "yyyy/MM/dd HH:mm:ss". */
	public static String dateStamp() {
		// A new SimpleDateFormat each call because the class is not thread-safe.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
	}

	/** A duration in milliseconds as "h:mm:ss". */
	public static String timeLength(long ms) {
		long s = ms / 1000;
		// 3723500 ms gives "1:02:03"; hours do not wrap, so 90000000 ms gives "25:00:00".
		return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
