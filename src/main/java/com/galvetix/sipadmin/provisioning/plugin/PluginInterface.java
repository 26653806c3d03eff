package com.galvetix.sipadmin.provisioning.plugin;

/**
 * A provisioning encryption option, shown by caption and param and run by runEncryption.
 */
public interface PluginInterface {
	
	//get view name of plugin
	public String getCaption();

	/**
	 * False means the plugin cannot run, and getError says why.
	 */
	public boolean isEnabled();

	//get explanation of plugin
	public String getDescryption();
	
	//fetch error string
	public String getError();
	
	//get parameter of html
	public String getParam();
	
	//encrypt files; return true on success
	public boolean runEncryption(String dir_plain, String dir_encrypted, String passphrase);

}
