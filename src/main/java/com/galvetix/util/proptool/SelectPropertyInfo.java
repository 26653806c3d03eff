package com.galvetix.util.proptool;

import java.util.Properties;

/**
 * A drop-down list: attribute options holds the labels and values the stored values, both
 * separated by "|" (values defaults to the labels).
 */
public class SelectPropertyInfo extends PropertyInfo {
	public static final String TYPE = "select";

	public SelectPropertyInfo(String key, Properties attrs) {
		super(key, attrs);
	}

	public String getType() {
		return TYPE;
	}

	public String[] getOptions() {
		// The limit -1 keeps trailing empty entries, so "a|b|" gives three options; no options
		// attribute gives one empty entry.
		return attrs.getProperty("options", "").split("\\|", -1);
	}

	public String[] getValues() {
		// Falls back to options so that labels double as stored values; the two lists pair index
		// by index.
		return attrs.getProperty("values", attrs.getProperty("options", "")).split("\\|", -1);
	}
}
