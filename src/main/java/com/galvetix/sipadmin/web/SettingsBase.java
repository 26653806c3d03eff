/*
 * Base for settings pages that edit a properties file from a template. A subclass names the
 * template, its file and the target properties file, and exec drives the round trip. Each parsed
 * template is cached by template name in the static hmPi map under the class lock. On "store" or
 * "update" every value field is read, converted and validated, and passwords are confirmed and
 * encoded. The result is merged into the properties file, uploaded key files are moved into the
 * key file folder, and the file is read back into prop for display.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.EasyCryptoUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.proptool.FilePropertyInfo;
import com.galvetix.util.proptool.PasswordPropertyInfo;
import com.galvetix.util.proptool.PropWrongValueException;
import com.galvetix.util.proptool.PropertiesTemplateLoader;
import com.galvetix.util.proptool.PropertyInfo;
import com.galvetix.web.FileData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Properties;

public abstract class SettingsBase extends SipAdminBase {
	// ------------------------------------------
	// 定数
	public static HashMap hmPi = new HashMap();
	public static String DEFAULT_PW_DISPLAY = PasswordPropertyInfo.DEFAULT_PW_DISPLAY;
	public static String PW_NOT_MATCH = PasswordPropertyInfo.PW_NOT_MATCH(new Properties());

	// ------------------------------------------
	// プロパティ
	// ------------------------------------------
	
	public Properties prop = new Properties();
	/**
	 * Index into the template entries of the field whose value failed conversion, for the view to
	 * focus on.
	 */
	public int nIndexForcus = 0;
	public PropsInfo props = null;

	// ------------------------------------------
	// テンプレート表示名
	protected abstract String getTemplateName();

	// ------------------------------------------
	// テンプレート間に共有される設定パラメータファイル
	protected abstract String getPropFileName();

	// ------------------------------------------
	// テンプレートファイル
	protected abstract String getTemplateFileName();

	// ------------------------------------------
	public boolean isKey(String paramName){
		return false;
	}
	// ------------------------------------------
	public boolean isNewData(){
		return false;
	}
	// ------------------------------------------
	protected PropsInfo getConfigTemplate() {
		String strTemplName = getTemplateName();
		String filename = getTemplateFileName();
		
		FileInputStream fin = null;
		PropsInfo pi = null;
		synchronized (SettingsBase.class)
		{
			pi = (PropsInfo) hmPi.get(strTemplName);
			if ( pi != null )
				return pi;
			try {
				fin = new FileInputStream(filename);
				Properties prop = new Properties();
				prop.load(fin);
	
				PropertyInfo[] _pi = PropertiesTemplateLoader.load(prop); 
				
				String strTitle = prop.getProperty("_title", "");
				if ( strTitle.length() == 0 || _pi.length == 0 )
					return null;
	
				pi = new PropsInfo(strTitle, _pi);
				hmPi.put(strTemplName, pi);
			} catch (Exception e) {
				Dump.out.error("", e);
				pi = null;
			} finally {
				IOUtil.close(fin);
			}
		}		
		return pi;
	}

	// ------------------------------------------
	protected boolean updateProps(Properties newprops) {
		try{		
			String propFileName = getPropFileName();
			if ( propFileName == null )
				return false;
			java.io.File f = new java.io.File(propFileName);
			java.io.File folder = f.getParentFile();
			if ( ! folder.isDirectory() )
				folder.mkdirs();
			faccess.mergeProperties(propFileName, newprops, PROPERTY_HEADER, true);
			return true;
		}catch(Exception e){
			Dump.out.error("", e);
			message = CONFIG_FILE_WRITE_ERROR+getPropFileName();
			return false;
		}
	}

	// ------------------------------------------
	public Properties readProps() {

		Properties readprop = new Properties();
		try {
			String propFileName = getPropFileName();
			if ( propFileName != null )
				readprop = faccess.loadPropertiesNullIfNotExist(propFileName);
			if ( readprop == null )
				readprop = new Properties();
		} catch (Exception e) {
			readprop = new Properties();
			message = CONFIG_FILE_READ_ERROR+getPropFileName();
			Dump.out.error("", e);
		}
		return readprop;
	}
	
	// ------------------------------------------
	public long getFileSize(FilePropertyInfo fpi) {
		return 0;
	}

	public void init() {
		super.init();
	}
	
	// ------------------------------------------
	public boolean specialConfiguration(Properties prop)
	{
		return true;
	}
	
	// ------------------------------------------
	public void processPassword(Properties pw)
	{
	}

	// ------------------------------------------
	public boolean passwordConfirm(String name)
	{
		return false;
	}

    // ------------------------------------------
	// クライアントからのリクエストを処理する
	protected boolean exec() throws IOException {
		
		if (null!=getLoginDomain()){
			go("sipadmin.web.DomainEdit");
			return(false);
		}
		
		// A pending message stops processing, except the database-open error, which lets the
		// settings page go on.
		if (message.length() > 0 && !message.equals(STR_ERROR_DATABASE_OPEN))
			return true;

		props = getConfigTemplate();
		if ( props == null ){
			sendError(404);			
			return(false);
		}

		if (strCriticalError.length() > 0)
		{
			message = strCriticalError;
			// The database-open error is also let through here, so settings can still be edited.
			if (!message.equals(STR_ERROR_DATABASE_OPEN))
				return true;
		}
		if ( false == checkPermission() )
			return true;

		if (!isAdmin())
		{
			go("sipadmin.web.DomainEdit");
			return false;
		}
		
		String op = getParam("operation", "");
		
		if ("back".equals(op)) {
			String bp = getBackPage();
			if (bp != null) {
				go(bp);
				return false;
			}
		}
		
		PropertyInfo[] pi = props.pi;
		
		// The whole save-and-reload runs under the class lock, so concurrent requests cannot
		// interleave their edits of the properties.
		synchronized( SettingsBase.class ){

			if ("store".equals(op) || "update".equals(op) ){
					
					// First pass: copy each value field from the request into prop, trimmed. The
					// template default is used when the parameter is absent.
					for (int a=0 ; a<pi.length ; a++) {
	
						if ( !pi[a].hasValue() )
							continue;
	
						String p = getParam(pi[a].strKey, null);
						if (p == null) prop.setProperty(pi[a].strKey, pi[a].getDefault());
						else prop.setProperty(pi[a].strKey, p.trim());
					}
					
					// A subclass returning false stops the save before anything is converted or
					// written.
					if (!specialConfiguration(prop))
						return true;
	
					// Second pass: convert each value through its PropertyInfo. File fields are
					// left to the upload pass, and fields marked mm-hidden are skipped when
					// memoryModel() is 1.
					for (int a=0 ; a<pi.length ; a++) {
	
						if ( !pi[a].hasValue() )
							continue;
	
						if (pi[a] instanceof FilePropertyInfo)
							continue;
	
						if (memoryModel()==1)
							if ("1".equals(pi[a].getProperty("mm-hidden")))
								continue;
	
	
						String _strval = prop.getProperty(pi[a].strKey);
	
						String _set = null;
						try {
							_set = pi[a].toValue(_strval, new Properties());
	
							if (pi[a] instanceof PasswordPropertyInfo) {
								// The confirmation field is the key plus "2". If it is sent and
								// differs, the save stops with a mismatch message.
								String val2 = getParam(pi[a].strKey + "2", null);
								if ( val2!= null && !_set.equals(val2) ) {
									if (Dump.DEBUG)
										Dump.out.debug("password confirmation mismatch: " + pi[a].strKey);
									throw new PropWrongValueException("The passwords you typed did not match.");
								}
	
								// The placeholder display value sets _set to null, so the key is
								// removed from prop below. Any other password is stored encoded.
								if (_set.equals(PasswordPropertyInfo.DEFAULT_PW_DISPLAY))
									_set = null;
								else
									_set = EasyCryptoUtil.enc(_set);
							}
						} catch (PropWrongValueException ex) {
							// On a conversion error the view focuses that field and shows the
							// message. Nothing has been written yet, because updateProps comes
							// later.
							nIndexForcus = a;
							message = ex.getMessage();
							return(true);
						}
	
						if (_set != null)
							prop.setProperty(pi[a].strKey, _set);
						else
							prop.remove(pi[a].strKey);
					}
	
					if (!updateProps(prop))
						return(true);
	
					// Third pass, run only after the properties were saved. Each uploaded file
					// whose key starts with "keyfile." is moved to the key file folder as the rest
					// of the key plus ".s", so keyfile.tls becomes tls.s. Other keys, empty
					// uploads and failures are skipped, and a failure is logged.
					for (int a=0 ; a<pi.length; a++) {
	
						try {
							if ( !pi[a].hasValue() )
								continue;
	
							if (pi[a] instanceof FilePropertyInfo == false)
								continue;
							
							FileData fd = getFileDataParam(pi[a].strKey, null);
							
							if ( fd == null )
								continue;
							

							File tmpsrc = fd.getFile();
							if (tmpsrc == null)
								continue;
							
							String lastOriginalFilename = fd.getFileName();
	
							
							if (lastOriginalFilename == null || lastOriginalFilename.length() == 0)
								continue;
							
							
							// Keyfile part
							String keyName = pi[a].strKey;
							
							if ( !keyName.startsWith("keyfile.") )
								continue;
							
							File file = new File(getKeyfileDir()+"/"+keyName.substring(("keyfile.").length())+".s");
							// An existing file is replaced by the move;
							// otherwise the parent directory is created.
							if ( !file.exists() )
								file.getParentFile().mkdirs();
							
							Files.move(tmpsrc.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
							
						} catch(Exception ex) {
							Dump.out.error("", ex);
						}
					}
	
					SystemLog.out.info(
							SystemLog.SETTINGS_CHANGED+
							" ("+getTemplateName()+":Modified) - "+getLogString()
					);

					message = getSavedMessage();
			}

			// Runs on every request that reaches this point, so the form shows the values as
			// stored.
			prop = readProps();
		}
		
		if ("update".equals(op)) {
			// "update" also issues the "env" command after the save, and its message replaces the
			// saved message.
			updateCommand("env");
			message = "Your settings have been updated.";
		}

		return(true);
	}

	public String getSavedMessage() {
		return "Your settings were saved.";
	}

	public String getBackPage() {
		return null;
	}

	protected boolean checkPermission() {
		return true;
	}

	/**
	 * Holds a template's title and its entries together as the value cached in hmPi.
	 */
	public static class PropsInfo {
		public final String title;
		public final PropertyInfo[] pi;
		public PropsInfo(String title, PropertyInfo[] pi) {
			this.title = title;
			this.pi = pi;
		}
	}

}
