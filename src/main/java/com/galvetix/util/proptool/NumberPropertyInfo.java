package com.galvetix.util.proptool;

import java.util.Properties;

/** An integer field; attributes min and max bound the value. */
public class NumberPropertyInfo extends TextPropertyInfo {
	public static final String TYPE = "number";
	public static final String STR_ERR_NUMBER = "Please enter a number.";
	public static final String STR_ERR_MIN1 = "Please enter a value of ";
	public static final String STR_ERR_MIN2 = " or more.";
	public static final String STR_ERR_MAX1 = "Please enter a value of ";
	public static final String STR_ERR_MAX2 = " or less.";

	public NumberPropertyInfo(String key, Properties attrs) {
		super(key, attrs);
	}

	public String getType() {
		return TYPE;
	}

	public String toValue(String input, Properties ctx) throws PropWrongValueException {
		String s = (input == null) ? "" : input.trim();
		long v;
		try {
			v = Long.parseLong(s);
		} catch (NumberFormatException e) {
			throw wrong(STR_ERR_NUMBER);
		}
		String min = getProperty("min");
		if (min != null && v < Long.parseLong(min.trim())) throw wrong(STR_ERR_MIN1 + min.trim() + STR_ERR_MIN2);
		String max = getProperty("max");
		if (max != null && v > Long.parseLong(max.trim())) throw wrong(STR_ERR_MAX1 + max.trim() + STR_ERR_MAX2);
		return s;
	}

	/** The message leads with the caption, as in "SIP port : Please enter a number." */
	private PropWrongValueException wrong(String msg) {
		return new PropWrongValueException(strCaption + " : " + msg);
	}
}
