package com.galvetix.net.content.text;

import com.galvetix.net.content.Content;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the SIP server's library (not the maker's code): a text/plain body.
 */
public class Plain extends Content {
	String text = "";
	String charset = "UTF-8";

	public void setData(String text, String charset) {
		this.text = text;
		this.charset = charset;
	}

	public String getType() {
		return "text/plain;charset=" + charset;
	}

	public byte[] getBytes() {
		try {
			return text.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public String toString() {
		return text;
	}
}
