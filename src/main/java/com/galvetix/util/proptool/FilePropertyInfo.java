package com.galvetix.util.proptool;

import java.util.Properties;

/** A file upload field; the page bean stores the file (keys keyfile.* name key files). */
public class FilePropertyInfo extends PropertyInfo {
	public static final String TYPE = "file";

	public FilePropertyInfo(String key, Properties attrs) {
		super(key, attrs);
	}

	public String getType() {
		return TYPE;
	}
}
