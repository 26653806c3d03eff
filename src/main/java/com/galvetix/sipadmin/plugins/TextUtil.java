/*
 * Text helpers for reading a stream or file into a UTF8 string, percent-escaping a fixed set of
 * separator characters and turning them back, and rendering a stack trace as text. encodeString
 * writes each character from ESCAPE_CHARS as '%' plus two hex digits, and decodeString reads such
 * pairs back, so the two form a round trip.
 */
package com.galvetix.sipadmin.plugins;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class TextUtil {

	public static String ENCODE = "UTF8";
	public static byte[] SEP   = "\r\n".getBytes();
	public static byte[] TRUE  = "1".getBytes();
	public static byte[] FALSE = "0".getBytes();

	public static String ESCAPE_CHARS = "#;:?|<>%$\\\r\n\t ";

	/**
	 * Reads in 512-byte chunks until read returns -1, then decodes all bytes at once, so a
	 * multibyte UTF8 character split across chunks still decodes intact; the stream is not closed
	 * here.
	 */
	public static  String toString(InputStream in) throws IOException {
		byte[] buf = new byte[512];
		ByteArrayOutputStream os = new ByteArrayOutputStream(buf.length);
		int l;
		while((l=in.read(buf, 0, buf.length))>=0){
			os.write(buf, 0, l);
		}
		return new String(os.toByteArray(), ENCODE);
	}

	/**
	 * The path is the absolute path of f_conf, then '/', then filename; any failure, such as a
	 * missing file or a read error, yields null instead of an exception.
	 */
	public static String getStringFromFileName(File f_conf, String filename) {
		try {
			FileInputStream in = new FileInputStream(f_conf.getAbsolutePath()
					+ '/'+filename);
			try {
				return toString(in);
			}
			finally {
				in.close();
			}
		}
		catch (Exception e) {
			return null;
		}
	}

	public static String encodeString(String s) {
		if(s==null)
			return "";
		int ll = s.length();
		StringBuffer buf = new StringBuffer((int)(ll*1.2));
		for (int i=0; i<ll; i++) {
			char c = s.charAt(i);
			// Every escaped character is below 0x80, so the hex is one or two digits: a space
			// becomes %20, and a tab (0x9) is padded to %09.
			if (ESCAPE_CHARS.indexOf(c) >= 0) {
				String x = Integer.toHexString(c);
				buf.append('%');
				if (x.length() < 2) buf.append('0');
				buf.append(x);
			}
			else
				buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Unlike encodeString, a null s is not accepted here; input with no '%' is returned as the
	 * same object.
	 */
	public static String decodeString(String s) {
		if (s.indexOf('%') < 0)
			return s;
		StringBuffer buf = new StringBuffer((int)(s.length() * 1.4 + 1));
		int ll = s.length();
		for (int i=0; i<ll; i++) {
			char c = s.charAt(i);
			if (c == '%') {
				// A '%' with fewer than two characters after it ends decoding and drops the rest,
				// so "ab%2" gives "ab".
				if (i+2 >= ll) break;
				String x = s.substring(i+1, i+3);
				try {
					buf.append((char)Integer.parseInt(x, 16));
				}
				catch (NumberFormatException e) {
					// stop decoding at a malformed escape
					break;
				}
				// Skips the two hex digits just consumed, so "%25" yields a single '%'.
				i += 2;
			}
			else
				buf.append(c);
		}
		return buf.toString();
	}

    public static String getStackString(Throwable e) {
		// A null throwable gives the text "[null]" rather than an exception.
		if (e == null) return "[null]";
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		return sw.toString();
	}

}
