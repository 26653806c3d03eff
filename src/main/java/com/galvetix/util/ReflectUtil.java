package com.galvetix.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Sets static fields from properties: a key "package.Class.FIELD" assigns its value, converted to
 * the field's type, to that static field (e.g. -Dcom.galvetix.sipadmin.SipAdminBase.EN=true).
 */
public class ReflectUtil {

	/**
	 * Applies every entry that names a static, non-final field of a loadable class. Other entries are
	 * skipped when ignoreUnknown, otherwise the first one throws IllegalArgumentException; a value
	 * that cannot be converted always throws.
	 */
	public static void setStaticField(Properties p, boolean ignoreUnknown) {
		for (Iterator it = p.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			// Non-string entries are skipped even when ignoreUnknown is false.
			if (!(e.getKey() instanceof String) || !(e.getValue() instanceof String)) continue;
			String key = (String) e.getKey();
			Field f = findStaticField(key);
			if (f == null) {
				if (ignoreUnknown) continue;
				throw new IllegalArgumentException("no static field: " + key);
			}
			try {
				// setAccessible lets private fields be set too.
				f.setAccessible(true);
				f.set(null, convert((String) e.getValue(), f.getType()));
			} catch (IllegalAccessException ex) {
				throw new IllegalArgumentException("cannot set " + key, ex);
			}
		}
	}

	private static Field findStaticField(String key) {
		int dot = key.lastIndexOf('.');
		// With no dot, or only a leading one, there is no class name.
		if (dot <= 0) return null;
		try {
			// Initializing the class first runs its static initializers, so they cannot later
			// overwrite the value set here.
			Class c = Class.forName(key.substring(0, dot), true, ReflectUtil.class.getClassLoader());
			Field f = c.getDeclaredField(key.substring(dot + 1));
			int m = f.getModifiers();
			return Modifier.isStatic(m) && !Modifier.isFinal(m) ? f : null;
		} catch (ClassNotFoundException ex) {
			return null;
		} catch (NoSuchFieldException ex) {
			return null;
		} catch (LinkageError ex) {
			return null;
		}
	}

	private static Object convert(String v, Class t) {
		if (t == String.class) return v;
		// Strings are set exactly as given; every other type is trimmed first.
		v = v.trim();
		if (t == int.class || t == Integer.class) return Integer.valueOf(v);
		if (t == long.class || t == Long.class) return Long.valueOf(v);
		// Boolean.valueOf never fails: anything but "true", in any case, gives false.
		if (t == boolean.class || t == Boolean.class) return Boolean.valueOf(v);
		if (t == short.class || t == Short.class) return Short.valueOf(v);
		if (t == byte.class || t == Byte.class) return Byte.valueOf(v);
		if (t == double.class || t == Double.class) return Double.valueOf(v);
		if (t == float.class || t == Float.class) return Float.valueOf(v);
		// A char needs exactly one character after trimming; anything else ends in the
		// unsupported-type exception.
		if ((t == char.class || t == Character.class) && v.length() == 1) return Character.valueOf(v.charAt(0));
		if (t == String[].class) return StringUtil.separateToArrayWithTrim(v, ',');
		throw new IllegalArgumentException("unsupported field type " + t.getName());
	}
}
