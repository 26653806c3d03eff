package com.galvetix.util.proptool;

import java.util.Properties;

/** A one-line text field; attribute maxlength limits the input. */
public class TextPropertyInfo extends PropertyInfo {
	public static final String TYPE = "text";

	public TextPropertyInfo(String key, Properties attrs) {
		super(key, attrs);
	}

	public String getType() {
		return TYPE;
	}

	/** Integer.MAX_VALUE when the template sets no maxlength. */
	public int getMaxLength() {
		try {
			// An absent, blank or non-numeric maxlength throws here and maps to Integer.MAX_VALUE;
			// a negative number is returned as is.
			return Integer.parseInt(attrs.getProperty("maxlength", "").trim());
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}
}
