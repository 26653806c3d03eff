package com.galvetix.license;

import java.util.Properties;
import java.util.Timer;

/**
 * Stand-in for the licence client (not the maker's code). It always refuses: there is no licence
 * (enabled() is false), every code and the licensed version are empty strings, and activation fails
 * with a message.
 */
public class LicenseClient {
	public static int DAYS_STOP_AFTER_FAILURE_ON_AUTOACTIVATE = 30;
	public static final String REFUSED = "License activation is not available: this build has no license service.";

	protected String note = "", message = "";

	/** dir: where the licence files live; oem, product: the codes of the product; version: its version. */
	public LicenseClient(String dir, String oem, String product, String serial, boolean autoActivation,
			String version) {
	}

	/** Prepares the native part and its log; the stand-in has none, so there is nothing to do. */
	public static void initialize(String nativeDir, Properties p, Object logger, Timer timer) {
	}

	/** Tells the product of a licence event (type 1: warning); subclasses show it. */
	public void alert(short type, String msg) {
	}

	public boolean enabled() {
		return false;
	}

	public String getProductID() {
		return "";
	}

	public String getModelCode() {
		return "";
	}

	public String getOptionCode() {
		return "";
	}

	/** The licensed number of users; 0 with no licence. */
	public int getLimiter() {
		return 0;
	}

	/** The version the licence is valid for; "" with no licence. */
	public String getVersion() {
		return "";
	}

	public boolean hasExpires() {
		return false;
	}

	public boolean isExpired() {
		return false;
	}

	public boolean isTemporary() {
		return false;
	}

	public long getDaysUntilExpire() {
		return 0;
	}

	/** 0: no automatic activation (2: failing, 3: failed and stopped, -2: stop now). */
	public short getAutoActivationStatus() {
		return 0;
	}

	/** Days left before a failed automatic activation stops the product; -1 when none is pending. */
	public int getDaysUntilStopForAutoActivation() {
		return -1;
	}

	/** A note sent with the next activation (e.g. the user count). */
	public void setNote(String note) {
		this.note = note;
	}

	/** The licence type chosen on the old licence form; refused. */
	public void setLicenseType(short type) {
		message = REFUSED;
	}

	/** A product key typed on the old licence form; refused (false). */
	public boolean setLicenseKey(String key) {
		message = REFUSED;
		return false;
	}

	/** Activates the product ID; refused (false, getMessage tells why). */
	public boolean activate(String productId) {
		message = REFUSED;
		return false;
	}

	/** Why the last activation failed; "" before any. */
	public String getMessage() {
		return message;
	}
}
