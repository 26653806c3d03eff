package com.galvetix.util.proptool;

import java.util.Properties;

/** A multi-line text field; attribute rows sets its height (4 when absent). */
public class TextareaPropertyInfo extends PropertyInfo {
	public static final String TYPE = "textarea";

	public TextareaPropertyInfo(String key, Properties attrs) {
		super(key, attrs);
	}

	public String getType() {
		return TYPE;
	}

	public int getRows() {
		try {
			// Absent or non-numeric rows fall back to 4; zero or negative numbers are returned as
			// is.
			return Integer.parseInt(attrs.getProperty("rows", "").trim());
		} catch (NumberFormatException e) {
			return 4;
		}
	}
}
