package com.galvetix.net.sip.sv;

/**
 * Stand-in for the SIP server's library (not the maker's code): the edition (5 is the advanced one) and
 * product name the server runs as.
 */
public class SvInfo {
	public static int edition = 1;
	static String productName;

	public static void setEdition(int e) {
		edition = e;
	}

	public static void setProductName(String name) {
		productName = name;
	}

	public static String getProductName() {
		return productName;
	}
}
