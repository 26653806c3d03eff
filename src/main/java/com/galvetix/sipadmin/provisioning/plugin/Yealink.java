/*
 * Encryption plugin that runs an external Windows executable found under
 * Provisioning.path_root/plugin/windows. The constructor enables the plugin only when that file
 * exists, and otherwise records a message for getError. runEncryption starts the executable with
 * the passphrase, mode "e", and the output and input paths, in the command/temp working directory.
 * It then reads the process output to the end and waits for the process to exit.
 */
package com.galvetix.sipadmin.provisioning.plugin;

import com.galvetix.sipadmin.web.Provisioning;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Yealink implements PluginInterface {
	private String caption = "Yealink";
	private boolean is_enabled =false;
	private String description = "16-digit YEALINK_PASSPHRASE tag is required.";
	private String error = "";
	private String param = "<YEALINK_PASSPHRASE>";

	public Yealink() {
		// Existence is checked once, at construction; a file added or removed later does not
		// change isEnabled.
		String path_plugin = Provisioning.path_root + "/plugin/windows"; 	// windows
		String exe_plugin = "EncryptUtilityWindows.exe";
		if(new File(path_plugin + "/" + exe_plugin).exists()){
			is_enabled =true;
		}else{
			error = (exe_plugin + " not found in "+ path_plugin + ".");
		}
	}

	//get view name of plugin
	public String getCaption() {
		return caption;
	}

	public boolean isEnabled() {
		return is_enabled;
	}

	//get explanation of plugin
	public String getDescryption() {
		return description;
	}

	//fetch error string
	public String getError() {
		return error;
	}

	//get parameter of html
	public String getParam(){
		return param;
	}

	//before encrypt, check passphrase is not empty
	//return true on success
	public boolean runEncryption(String fip, String fop, String cip) {
		boolean result_status =false;
		// An empty passphrase returns false without starting a process; a null one throws.
		if(cip.equals("")){
			return result_status;
		}
		String path_plugin = Provisioning.path_root + "/plugin/windows";	// windows
		String exe_plugin = path_plugin + "/EncryptUtilityWindows.exe";
		String path_temp = Provisioning.path_root + "/command/temp";
		// Argument order is executable, passphrase, "e", output path (fop), then input path (fip).
		List<String> cmd = new ArrayList<String>();
		cmd.add(exe_plugin);
		cmd.add(cip);
		cmd.add("e");
		cmd.add(fop);
		cmd.add(fip);

		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.directory(new File(path_temp));
		// With stderr merged into stdout, one reader drains both streams, so the child cannot
		// block on a full error pipe while waitFor waits.
		pb.redirectErrorStream(true);
		BufferedReader bri_p = null;
		String temp = "";
		try{
			Process p = pb.start();
			bri_p = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String _temp =null;
			while((_temp = bri_p.readLine()) != null){
	          temp = temp + _temp;
	        }
			p.waitFor();
			// Success means only that the process started and ended; an IOException or an
			// interruption leaves the result false.
			result_status = true;
		}catch(IOException e){

		}catch(InterruptedException e){

		}finally{
			try{
				if(null != bri_p){
					// The reader is closed even after a failure, and a close error is ignored so
					// that it cannot change the result.
					bri_p.close();
				}
			}catch(IOException e2){

			}
		}
		return result_status;
	}


}
