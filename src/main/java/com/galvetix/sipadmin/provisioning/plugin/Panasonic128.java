package com.galvetix.sipadmin.provisioning.plugin;

import com.galvetix.util.crypto.CryptoUtil;

/**
 * AES-128-CBC encryption like OpenSSL128, but the passphrase is not checked.
 */
public class Panasonic128 implements PluginInterface{
	private String caption = "Panasonic OpenSSL(aes-128-cbc)";
	private boolean is_enabled =false;
	private String description ="32-digit OPENSSL_PASSPHRASE tag is required.";
	private String error ="";
	private String param = "<OPENSSL_PASSPHRASE>";


	public Panasonic128(){
		is_enabled =true;
	}

	public boolean isEnabled() {
		return is_enabled;
	}

	//get explanation of plugin
	public String getDescryption() {
		return this.description;
	}

	//fetch error string
	public String getError() {
		return this.error;
	}

	//get view name of plugin
	public String getCaption() {
		return this.caption;
	}

	//get parameter of html
	public String getParam(){
		return this.param;
	}

	//encrypt through CryptoUtil; always returns true
	public boolean runEncryption(String dir_plain, String dir_encrypted, String passphrase){
		CryptoUtil.encryptAes128Cbc(dir_plain, dir_encrypted, passphrase, null);
		return true;
	}


}
