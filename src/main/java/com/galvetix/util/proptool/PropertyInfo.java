package com.galvetix.util.proptool;

import java.util.Properties;

/**
 * One entry of a settings template: the key it edits, its caption and tooltip, and the raw
 * template attributes (see PropertiesTemplateLoader for the syntax).
 */
public abstract class PropertyInfo {
	public String strKey;
	public String strCaption;
	public String strComment;
	protected Properties attrs;

	protected PropertyInfo(String key, Properties attrs) {
		this.attrs = attrs;
		strKey = key;
		strCaption = attrs.getProperty("caption", key);
		strComment = attrs.getProperty("comment", "");
	}

	/** The type tag, one of the XxxPropertyInfo.TYPE constants. */
	public abstract String getType();

	/** A raw template attribute, null when absent. */
	public String getProperty(String attr) {
		return attrs.getProperty(attr);
	}

	public String getProperty(String attr, String def) {
		return attrs.getProperty(attr, def);
	}

	public boolean getDisabled() {
		return "true".equals(attrs.getProperty("disabled"));
	}

	/** False for entries that hold no value (sections). */
	public boolean hasValue() {
		return true;
	}

	public String getDefault() {
		return attrs.getProperty("default", "");
	}

	/** Checks the input; returns the value to store (null keeps the input as it is). */
	public String toValue(String input, Properties ctx) throws PropWrongValueException {
		return input;
	}
}
