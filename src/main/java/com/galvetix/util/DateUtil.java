package com.galvetix.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting and calendar arithmetic in the local time zone, through one shared instance
 * (getInstance). Safe to use from several threads.
 */
public class DateUtil {

	/**
	 * Every method builds its own Calendar and the class holds no state, which is what lets
	 * threads share this instance.
	 */
	private static final DateUtil INSTANCE = new DateUtil();

	public static DateUtil getInstance() {
		return INSTANCE;
	}

	private static Calendar cal(Date d) {
		// Uses the default time zone and locale at the time of each call.
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}

	private static String two(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/** "yyyyMMdd". */
	public String toYYYYMMDD(Date d) {
		// %tm and %td pad to two digits, so a four-digit year always gives 8 characters.
		return String.format("%1$tY%1$tm%1$td", d);
	}

	/** "yyyyMMdd" to the Date at local midnight; throws IllegalArgumentException for other text. */
	public Date fromYYYYMMDD(String s) {
		if (s == null || s.length() != 8) throw new IllegalArgumentException("not yyyyMMdd: " + s);
		Calendar c = Calendar.getInstance();
		// clear() zeroes the time fields, so the result is exactly local midnight.
		c.clear();
		// Not lenient: month 13 or day 32 throws at getTime instead of rolling over; that and
		// non-digit text are caught below.
		c.setLenient(false);
		try {
			// Calendar months start at 0, hence the -1.
			c.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)) - 1, Integer.parseInt(s.substring(6, 8)));
			return c.getTime();
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("not yyyyMMdd: " + s, e);
		}
	}

	/** "yyyyMMdd" to "yyyy/MM/dd"; other text is returned as it is. */
	public String YYYYMMDDtoYYYY_MM_DD(String s) {
		if (s == null || s.length() != 8) return s;
		return s.substring(0, 4) + "/" + s.substring(4, 6) + "/" + s.substring(6, 8);
	}

	/** "yyyy/MM/dd HH:mm:ss". */
	public String toYYYY_MM_DD_HH_MM_SS(Date d) {
		return String.format("%1$tY/%1$tm/%1$td %1$tH:%1$tM:%1$tS", d);
	}

	/** "yyyy/MM/dd HH:mm:ss.SSS". */
	public String toYYYY_MM_DD_HH_MM_SS_SSS(Date d) {
		return String.format("%1$tY/%1$tm/%1$td %1$tH:%1$tM:%1$tS.%1$tL", d);
	}

	/** "HH:mm". */
	public String toHH_MM(Date d) {
		Calendar c = cal(d);
		// two pads to two digits, so 9:05 gives "09:05".
		return two(c.get(Calendar.HOUR_OF_DAY)) + ":" + two(c.get(Calendar.MINUTE));
	}

	public int getYear(Date d) {
		return cal(d).get(Calendar.YEAR);
	}

	/** The month, 0 for January. */
	public int getMonth(Date d) {
		return cal(d).get(Calendar.MONTH);
	}

	public int getDayOfMonth(Date d) {
		return cal(d).get(Calendar.DAY_OF_MONTH);
	}

	/** The start (local midnight) of the day of d. */
	public Date toDate(Date d) {
		Calendar c = cal(d);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public Date addDate(Date d, int days) {
		Calendar c = cal(d);
		// Calendar.add keeps the local clock time across daylight-saving changes, unlike adding
		// multiples of 24 hours.
		c.add(Calendar.DATE, days);
		return c.getTime();
	}

	public Date addMonth(Date d, int months) {
		Calendar c = cal(d);
		// A day missing in the target month is clamped: day 31 plus one month into a 30-day month
		// gives day 30.
		c.add(Calendar.MONTH, months);
		return c.getTime();
	}

	/** Epoch ms of hour:min on the day that is days after the day of now. */
	public long getTimeOfTodayPlusDays(long now, int days, int hour, int min) {
		// Going to midnight first makes the result independent of now's time of day; days may be
		// negative.
		Calendar c = cal(toDate(addDate(new Date(now), days)));
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, min);
		return c.getTimeInMillis();
	}
}
