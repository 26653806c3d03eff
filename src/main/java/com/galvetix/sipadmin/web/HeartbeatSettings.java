/*
 * Creates and edits heartbeat entries, which are haN.* keys in the HA properties file. exec
 * dispatches on the operation parameter. ha_new shows an empty form, and ha_edit and
 * ha_switch_type load the stored entry through read. save checks the request values against the
 * property list for the chosen type and writes the entry under an exclusive file lock. The type
 * defaults to ipcheck. A successful save sets Heartbeat.bHeartbeatChanged and returns to the list.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.PropertiesUtil;
import com.galvetix.util.SimpleFileLock;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;
import com.galvetix.util.proptool.PropertyInfo;

import java.io.IOException;
import java.util.Properties;

public class HeartbeatSettings extends RedundancyBase {

	public String hid;
	public String type;
	public boolean disabled;
	
	public String title;

	public Properties prop;

	protected boolean exec() throws IOException {
		String cmd;

		if( getLoginDomain() != null ) {
			go("sipadmin.web.DomainEdit");
			return false;
		}

		if (message.length() > 0  &&  !message.equals(STR_ERROR_DATABASE_OPEN)) {
			return true;
		}
		
		if (strCriticalError.length() > 0) {
			message = strCriticalError;
			if (!message.equals(STR_ERROR_DATABASE_OPEN)) {
				return true;
			}
		}

		cmd = getParam("operation");

		type = getParam("type", "ipcheck");
		disabled = "on".equals( getParam("disabled", ""));
		
		// Switching type reloads the stored values but keeps type and disabled from the request;
		// read's result is ignored, so an unknown hid just shows an empty form.
		if( "ha_switch_type".equals( cmd) ) {
			hid = getParam("hid");

			readHaTmpl();

			title = propHaTmpl.getProperty("hatmpl.heartbeat.name");
			read();
			
			return true;
			
		} else if( "ha_edit".equals( cmd) ) {
			hid = getParam("hid");

			readHaTmpl();
			
			title = propHaTmpl.getProperty("hatmpl.heartbeat.name");
			// Editing takes type and disabled from the stored entry; a missing file or an unknown
			// hid sends the user back to the list.
			if( read() ) {
				type = prop.getProperty("type", "ipcheck");
				disabled =  StringUtil.toBoolean( prop.getProperty("disabled", "false"), false);
			}else{
				go("sipadmin.web.Heartbeat");
				return false;
			}
			
			return true;
			
		} else if( "ha_new".equals( cmd) ) {

			readHaTmpl();
			hid = "";
			title = propHaTmpl.getProperty("hatmpl.heartbeat.name");
			prop = new Properties();
			
			return true;
			
		} else if( "save".equals( cmd) ) {
			hid = getParam("hid");

			readHaTmpl();
			
			return save();
			
		}else if( "back".equals( cmd) ) {
				go("sipadmin.web.Heartbeat");
				return false;
		}

		return true;
	}

	protected boolean read() throws IOException {

		Properties prophb = faccess.loadPropertiesNullIfNotExist( getHaPropFileName() );

		// prop is reset before any check, so a failed read still leaves it empty instead of
		// holding a stale value.
		prop = new Properties();

		if( prophb == null ) {
			Dump.out.error("ha.properties not found." + getHaPropFileName() );
			return false;
		}

		// lookup hid
		int hbidx = PropertiesUtil.lookupNumberEntries( prophb, "ha", ".id", hid, 1);
		if( hbidx > 0 ) {
			PropertiesUtil.putPrefixEntries( prop, prophb, "ha"+hbidx+".", true);
			
			return true;
			
		}else{
			return false;
		}
	}

	protected boolean save() throws IOException {
		SimpleFileLock fl = null;
		try{
			String fn = getHaPropFileName();
			fl = faccess.waitLockEx( fn );
			Properties prophb =  Util.loadPropertiesNullIfNotExist( fn );
			if( prophb == null ){
				prophb = new Properties();
			}

			// look up hid
			int hbidx = 0;
			if( hid.length() > 0 ){
				hbidx = PropertiesUtil.lookupNumberEntries(prophb, "ha", ".id", hid, 1);
				// A negative lookup result is set to 0, which means a new slot is needed.
				if (hbidx < 0) {
					hbidx = 0;
				}
			}

			// A new entry takes the lowest N that has no haN.id; if ha1 and ha3 exist, it becomes
			// ha2.
			if( hbidx == 0 ){
				int i = 1;
				for( ; ; ++i ){
					if( null == prophb.getProperty( "ha" + i + ".id" ) ){
						hbidx = i;
						break;
					}
				}
			}

			PropertyInfo[] pis = getHaPropInfo( type);

			if (mergeParam(prophb, "ha"+hbidx+'.', pis)) {
				// The id is created only after validation passes, and type, id and disabled are
				// written after mergeParam so they override merged values.
				if( hid.length() == 0 ){
					hid = "h" + Util.getId();
				}

				prophb.setProperty( "ha"+hbidx+".type", type);
				prophb.setProperty( "ha"+hbidx+".id", hid);
				prophb.setProperty( "ha"+hbidx+".disabled", String.valueOf(disabled));

				faccess.savePropertiesInLock( fn, prophb, "", true);

				Heartbeat.bHeartbeatChanged = true;

				SystemLog.out.info(SystemLog.SETTINGS_CHANGED + " (Heartbeat:Modified) - " + getLogString());

				go("sipadmin.web.Heartbeat");
				return false;
			} else {
				PropertyInfo[] pi = getHaPropInfo( type);
				prop = readParam( pi);
			}
		} catch (IOException e) {
			throw e;
		}finally{
			faccess.unlock( fl );
		}
		
		return true;
	}

	@Override
	public String getMenu(int level) {
		if (level == 1) {
			return "redundancy";
		} else {
			return "sip_heartbeat";
		}
	}
}
