package com.galvetix.util.proptool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * Reads a settings template (a plain .properties file) into PropertyInfo entries.
 * <p>
 * Template syntax: the entries are numbered from 1, and the first number without a
 * <code>type</code> ends the list. Each entry is a group of keys <code>&lt;prefix&gt;&lt;n&gt;.&lt;attr&gt;</code>
 * (the prefix is empty except in hatmpl.properties, e.g. <code>hatmpl.action1.config.</code>):
 * <pre>
 * _title=System                  the page or tab title (read by the page bean)
 * 1.type=section                 section | text | password | number | select | radio | textarea | file
 * 1.caption=Network              the label, or the heading of a section
 * 2.type=number
 * 2.key=net.sip.port.local       the settings key edited (also the input name and id)
 * 2.caption=SIP Port
 * 2.default=5060                 used when the request lacks the field or no value is stored
 * 2.min=1                        number only: bounds checked on save
 * 2.max=65535
 * 3.type=radio                   select and radio: labels and stored values, "|" separated
 * 3.options=Enable|Disable       (values defaults to options)
 * 3.values=true|false
 * </pre>
 * Other attributes: <code>comment</code> (tooltip and note beside the field),
 * <code>maxlength</code> (text), <code>rows</code> (textarea), <code>disabled=true</code>, and the
 * flags the pages read as they are: <code>mm-hidden</code>, <code>pbx-hidden</code>,
 * <code>pbx-only</code>, <code>opt</code>, <code>edition-hidden</code>,
 * <code>edition-disabled</code>, <code>comment-disabled</code>, <code>oem-comment-hidden</code>,
 * <code>onchange</code>, <code>remove_ifnotused</code>, <code>transport</code>.
 */
public class PropertiesTemplateLoader {

	/** The entries of a whole template, in order; an empty array when there are none. */
	public static PropertyInfo[] load(Properties template) {
		PropertyInfo[] pia = load(template, "");
		return (pia == null) ? new PropertyInfo[0] : pia;
	}

	/** The entries under prefix, in order; null when there are none. */
	public static PropertyInfo[] load(Properties template, String prefix) {
		HashMap<Integer, Properties> entries = new HashMap<Integer, Properties>();
		for (String name : template.stringPropertyNames()) {
			if (!name.startsWith(prefix)) continue;
			String rest = name.substring(prefix.length());
			int dot = rest.indexOf('.');
			if (dot <= 0) continue;
			int n;
			try {
				n = Integer.parseInt(rest.substring(0, dot));
			} catch (NumberFormatException e) {
				continue;
			}
			Properties attrs = entries.get(n);
			if (attrs == null) {
				attrs = new Properties();
				entries.put(n, attrs);
			}
			attrs.setProperty(rest.substring(dot + 1), template.getProperty(name));
		}
		ArrayList<PropertyInfo> list = new ArrayList<PropertyInfo>();
		for (int n = 1; entries.containsKey(n) && entries.get(n).getProperty("type") != null; n++) {
			Properties attrs = entries.get(n);
			list.add(create(attrs.getProperty("type").trim(), attrs.getProperty("key", "").trim(), attrs));
		}
		return list.isEmpty() ? null : list.toArray(new PropertyInfo[list.size()]);
	}

	private static PropertyInfo create(String type, String key, Properties attrs) {
		if (PasswordPropertyInfo.TYPE.equals(type)) return new PasswordPropertyInfo(key, attrs);
		if (NumberPropertyInfo.TYPE.equals(type)) return new NumberPropertyInfo(key, attrs);
		if (SelectPropertyInfo.TYPE.equals(type)) return new SelectPropertyInfo(key, attrs);
		if (RadioPropertyInfo.TYPE.equals(type)) return new RadioPropertyInfo(key, attrs);
		if (TextareaPropertyInfo.TYPE.equals(type)) return new TextareaPropertyInfo(key, attrs);
		if (FilePropertyInfo.TYPE.equals(type)) return new FilePropertyInfo(key, attrs);
		if (SectionPropertyInfo.TYPE.equals(type)) return new SectionPropertyInfo(key, attrs);
		return new TextPropertyInfo(key, attrs);
	}
}
