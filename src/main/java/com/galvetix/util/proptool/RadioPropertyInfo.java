package com.galvetix.util.proptool;

import java.util.Properties;

/** A group of radio buttons, with the options and values of a SelectPropertyInfo. */
public class RadioPropertyInfo extends SelectPropertyInfo {
	public static final String TYPE = "radio";

	public RadioPropertyInfo(String key, Properties attrs) {
		super(key, attrs);
	}

	/**
	 * Only the type differs from SelectPropertyInfo; options and values are inherited.
	 */
	public String getType() {
		return TYPE;
	}
}
