package com.galvetix.sipadmin.provisioning.plugin;

import com.galvetix.util.crypto.CryptoUtil;

/**
 * AES-256-CBC encryption through CryptoUtil.
 */
public class OpenSSL256 implements PluginInterface{
	private String caption = "OpenSSL AES-256-CBC(CISCO, GRANDSTREAM)";
	private boolean is_enabled =false;
	private String description ="OPENSSL_PASSPHRASE tag is required.";
	private String error ="";
	private String param = "<OPENSSL_PASSPHRASE>";

	public OpenSSL256() {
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

	//before encrypt, check passphrase is not empty
	//return true on success
	public boolean runEncryption(String dir_plain, String dir_encrypted, String passphrase){
		// Only the empty string is rejected; a null passphrase throws NullPointerException.
		if(passphrase.equals("")){
			return false;
		}
		CryptoUtil.encryptAes256Cbc(dir_plain, dir_encrypted, passphrase, null);
		return true;
	}


}
