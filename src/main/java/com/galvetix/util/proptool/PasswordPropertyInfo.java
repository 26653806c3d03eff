package com.galvetix.util.proptool;

import java.util.Properties;

/** A password field: the page shows DEFAULT_PW_DISPLAY, and posting it back means unchanged. */
public class PasswordPropertyInfo extends TextPropertyInfo {
	public static final String TYPE = "password";
	public static final String DEFAULT_PW_DISPLAY = "********";

	public PasswordPropertyInfo(String key, Properties attrs) {
		super(key, attrs);
	}

	/** The "passwords do not match" message (the properties are not used). */
	public static String PW_NOT_MATCH(Properties p) {
		return "The passwords you typed did not match.";
	}

	public String getType() {
		return TYPE;
	}
}
