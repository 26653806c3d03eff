package com.galvetix.common;

/**
 * The identity of the running product, set once at start-up.
 */
public class ProductInfo {
	/**
	 * All four stay "" until the setters run, so getInfo called before start-up gives " /".
	 */
	private static String productName = "", version = "", revision = "", copyright = "";

	protected static void setProductName(String s) { productName = s; }
	protected static void setVersion(String s) { version = s; }
	protected static void setRevision(String s) { revision = s; }
	protected static void setDate(String s) { } // OssProductInfo.set passes it; nothing reads the date
	protected static void setCopyright(String s) { copyright = s; }

	public static String getProductName() { return productName; }
	public static String getVersion() { return version; }
	public static String getRevision() { return revision; }
	public static String getCopyright() { return copyright; }

	/** "name version/revision", e.g. for a User-Agent header. */
	public static String getInfo() {
		// With name "X", version "1.2" and revision "345" this gives "X 1.2/345".
		return productName + " " + version + "/" + revision;
	}
}
