package com.galvetix.license.form;

import com.galvetix.license.LicenseClient;

import java.io.IOException;
import java.util.HashMap;

/**
 * Stand-in for the licence client's web form (not the maker's code): the product's side of the
 * activation form, registered under its product name; the product overrides what the form shows and who
 * may use it.
 */
public class LicenseStatus {
	static final HashMap<String, LicenseStatus> all = new HashMap<String, LicenseStatus>();

	protected final String prodName;
	protected final LicenseClient lc;
	protected final short moduleCode;
	String oldVersionProductID;

	public LicenseStatus(String prodName, LicenseClient lc, short moduleCode) throws IllegalArgumentException {
		if (prodName == null || prodName.length() == 0 || lc == null) {
			throw new IllegalArgumentException("product name and license client are required");
		}
		this.prodName = prodName;
		this.lc = lc;
		this.moduleCode = moduleCode;
		synchronized (all) {
			all.put(prodName, this);
		}
	}

	/** The status registered under the product name, or null. */
	public static LicenseStatus get(String prodName) {
		synchronized (all) {
			return all.get(prodName);
		}
	}

	public void setOldVersionProductID(String pid) {
		oldVersionProductID = pid;
	}

	public String getOldVersionProductID() {
		return oldVersionProductID;
	}

	/** The licence agreement to accept first, or null for none. */
	public String showEula(LicenseBean bean) throws IOException {
		return null;
	}

	/** Text about the licence shown on the form, or null. */
	public String showLicenseInfo(LicenseBean bean) {
		return null;
	}

	/** Whether this request may use the form. */
	public boolean checkStatus(LicenseBean bean) {
		return true;
	}

	public boolean enabledTextForNewProductIDAndAgreeButton(LicenseBean bean) {
		return true;
	}

	public boolean enabledAgreeButtonToKeepTheSameProductID(LicenseBean bean) {
		return false;
	}

	/** Called after a successful activation. */
	public void activated(LicenseBean bean) {
	}

	/** Activates productId; null on success, else the client's message. */
	public String activate(LicenseBean bean, String productId) {
		if (lc.activate(productId)) {
			activated(bean);
			return null;
		}
		return lc.getMessage();
	}
}
