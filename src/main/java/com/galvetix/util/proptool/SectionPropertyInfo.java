package com.galvetix.util.proptool;

import java.util.Properties;

/** A section heading: strCaption is the heading text, and it holds no value. */
public class SectionPropertyInfo extends PropertyInfo {
	public static final String TYPE = "section";

	public SectionPropertyInfo(String key, Properties attrs) {
		super(key, attrs);
	}

	public String getType() {
		return TYPE;
	}

	/**
	 * Always false, so a section carries only its caption and never a stored value.
	 */
	public boolean hasValue() {
		return false;
	}
}
