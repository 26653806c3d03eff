/*
 * Edits one failure action that belongs to a heartbeat entry in the HA properties file. Heartbeat
 * N is the entry whose haN.id equals hid, and its actions are stored under haN.onfailM. keys, with
 * apos as the action's position M. exec reads the request and dispatches on the operation
 * parameter. Editing loads the stored action through read. Adding or switching type prepares a
 * form from the chosen class's property list. Saving checks the input, writes it into the file
 * under an exclusive lock, can move the action to another position, and then sets
 * Heartbeat.bHeartbeatChanged.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.PropertiesUtil;
import com.galvetix.util.SimpleFileLock;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;
import com.galvetix.util.proptool.PropWrongValueException;
import com.galvetix.util.proptool.PropertyInfo;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class HeartbeatActionSettings extends RedundancyBase {

	public String hid;
	public String aid;
	public String clz;
	public boolean disabled;

	public int clzindex;
	public int apos = 1;

	public PropertyInfo[] piEdit = null;
	public String title;

	public Properties prop;


	// heartbeat

	public boolean bHeartbeat = false;

	protected boolean exec() throws IOException {
		String cmd;

		// Logins tied to a domain are sent to the domain editor, so this page only works for
		// logins without a domain.
		if( getLoginDomain() != null ) {
			go("sipadmin.web.DomainEdit");
			return false;
		}

		// Any pending message other than the database-open error ends processing and shows the
		// page with that message; the database-open error lets the operation go on.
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

		hid = getParam("hid");
		clz = getParam("clz", "");
		disabled = "on".equals( getParam("disabled", ""));
		// A missing or non-numeric apos becomes 0, which later steps read as no position chosen.
		apos = StringUtil.toInt(getParam("apos", ""), 0);
		// indexOfClass gives a 1-based index into piHaAction; when the class is not found, the
		// index falls back to 1 so piHaAction[clzindex - 1] stays in range.
		clzindex = indexOfClass( clz);
		if( clzindex <= 0 ){
			clzindex = 1;
		}

		if( "ha_edit_action".equals( cmd) ){
			aid = getParam("aid");

			return read();

		} else if( "save".equals( cmd) ){
			aid = getParam("aid");
			return save();

		}else if( "ha_add_action".equals( cmd)) {
			aid = "";
			piEdit = piHaAction[0];
			title = propHaTmpl.getProperty("hatmpl.action1.name");
			apos = getApos();
			// getApos returns -1 when hid matches no heartbeat, so the user goes back to the list.
			if( apos <= 0 ){
				go("sipadmin.web.Heartbeat");
				return false;
			}

			prop = new Properties();

		} else if( "ha_switch_type".equals( cmd) ) {
			aid = "";
			if( apos <= 0 ){
				apos = getApos();
				if( apos <= 0 ){
					go("sipadmin.web.Heartbeat");
					return false;
				}
			}

			piEdit = piHaAction[clzindex - 1];
			title = propHaTmpl.getProperty("hatmpl.action" + clzindex + ".name");

			prop = new Properties();

		} else if( "back".equals( cmd) ) {
				go("sipadmin.web.Heartbeat");
				return false;
		}

		// An unknown or missing operation falls through and the page shows the current fields.
		return true;
	}

	/**
	 * Finds heartbeat N by matching haN.id against hid, then returns the number after its last
	 * onfail entry, which gives the slot for a new action.
	 */
	protected int getApos() throws IOException{
		
		Properties prophb = faccess.loadPropertiesNullIfNotExist( getHaPropFileName() );

		// look up hid
		int hidx = PropertiesUtil.lookupNumberEntries( prophb, "ha", ".id", hid, 1);
		if( hidx <= 0 ) {
			Dump.out.error("HeartbeatActionSettings.read() hid not found." + hid);
			return -1;
		}
		
		return PropertiesUtil.getNextOfLastNumberEntries( prophb, "ha" + hidx + ".onfail", ".id", 1);
	}
	

	/**
	 * Finds the heartbeat by hid and then the action by aid; either miss logs an error and returns
	 * to the list.
	 */
	protected boolean read() throws IOException {

		Properties prophb = faccess.loadPropertiesNullIfNotExist( getHaPropFileName() );

		// look up hid
		int hidx = PropertiesUtil.lookupNumberEntries( prophb, "ha", ".id", hid, 1);
		if( hidx <= 0 ) {
			Dump.out.error("HeartbeatActionSettings.read() hid not found." + hid);
			go("sipadmin.web.Heartbeat");
			return false;
		}

		// look up aid
		int aidx = PropertiesUtil.lookupNumberEntries( prophb, "ha"+hidx+".onfail", ".id", aid, 1);
		if( aidx <= 0 ) {
			Dump.out.error("HeartbeatActionSettings.read() aid not found." + hid + "/" + aid);
			go("sipadmin.web.Heartbeat");
			return false;
		}

		prop = new Properties();

		PropertiesUtil.putPrefixEntries( prop, prophb, "ha"+hidx+".onfail"+aidx+'.', true);

		clz = prop.getProperty("class");
		clzindex = indexOfClass( clz);
		if( clzindex <= 0 ){
			clzindex = 1;
		}

		disabled = StringUtil.toBoolean( prop.getProperty("disabled", "false"), false);

		// Keeps apos at the action's current number, so saving without a new position leaves it in
		// place.
		apos = aidx;
		piEdit = piHaAction[clzindex - 1];

		return true;
	}

	/**
	 * The exclusive lock covers the whole read-modify-write and is released in finally, including
	 * after the early redirects.
	 */
	protected boolean save() throws IOException {

		SimpleFileLock fl = null;
		try{
			String fn = getHaPropFileName();
			fl = faccess.waitLockEx( fn );
			Properties prophb = Util.loadPropertiesNullIfNotExist( fn );

			if( hid.length() == 0 ) {
				Dump.out.error( "HeartbeatActionSettings.save() hid=\"\"");
				go("sipadmin.web.Heartbeat");
				return false;
			}

			// look up hid
			int hidx = PropertiesUtil.lookupNumberEntries(prophb, "ha", ".id", hid, 1);
			if (hidx <= 0) {
				Dump.out.error( "HeartbeatActionSettings.save() hid not found. " + hid);
				go("sipadmin.web.Heartbeat");
				return false;
			}

			int aidx = 0;
			// An empty aid means a new action and gets a fresh "a" id. A non-empty aid that
			// matches nothing leaves aidx at 0, so it is added as new under that same aid.
			if( aid.length() > 0 ) {
				// look up aid
				aidx = PropertiesUtil.lookupNumberEntries(prophb, "ha"+hidx+".onfail", ".id", aid, 1);
			}else{
				aid = "a" + Util.getId();
			}

			// adding ?
			boolean bAdding = true;

			int newaidx = PropertiesUtil.getNextOfLastNumberEntries( prophb, "ha"+hidx+".onfail", ".id", 1);

			if (aidx <= 0) {
				// adding
				aidx = newaidx;
			} else {
				// modifying
				bAdding = false;
			}

			if (apos <= 0) {
				apos = aidx;
			}

			// newaidx -> the max+1
			if( !bAdding ){
				// when modifying, the last position is the current max
				newaidx = newaidx - 1;
			}

			// Limits apos to the last valid slot. With three actions, modifying gives newaidx
			// 4-1=3, so apos 9 becomes 3; adding allows up to 4.
			if( apos > newaidx ){
				apos = newaidx;
			}



			piEdit = piHaAction[clzindex - 1];
			String haprefix = "ha"+hidx+".onfail";
			String aprefix = haprefix+aidx+'.';

			// If validation fails, the file is not written and the form is shown again from the
			// request values through readParam.
			if (mergeParam(prophb, aprefix, piEdit)) {

				prophb.setProperty( aprefix + "class", clz);
				prophb.setProperty( aprefix + "id", aid);
				prophb.setProperty( aprefix + "disabled", String.valueOf(disabled));
				
				// To move, the action's entries are pulled out and the entries at apos and above
				// are shifted. The pulled keys still carry the old aprefix, which is cut off and
				// replaced with the prefix for apos.
				if( apos != aidx ){

					// move
					Properties item = PropertiesUtil.pullAndShiftNumberEntries( prophb, haprefix, aidx, ".");

					String newaprefix = "ha" + hidx + ".onfail" + apos + ".";

					PropertiesUtil.shiftLargerOrEqualNumberEntries( prophb, haprefix, apos, ".", 1);

					for( Iterator itr = item.entrySet().iterator(); itr.hasNext(); ){

						Map.Entry me = (Map.Entry)itr.next();
						String key = (String)me.getKey();
						prophb.setProperty(newaprefix+key.substring( aprefix.length() ), (String)me.getValue());
					}
				}

				faccess.savePropertiesInLock(fn, prophb, "", true);

				// This static flag is shared with the Heartbeat page to signal that the settings
				// file changed.
				Heartbeat.bHeartbeatChanged = true;

				SystemLog.out.info(SystemLog.SETTINGS_CHANGED + " (Heartbeat Action:Modified) - " + getLogString());

				go("sipadmin.web.Heartbeat");
				return false;

			} else {
				prop = readParam( piEdit );
			}
		} catch (IOException e) {
			throw e;
		}finally{
			faccess.unlock( fl );
		}
		
		return true;
	}

	/**
	 * Does nothing here; mergeParam calls it between filling in values and checking them.
	 */
	@Override
	protected void specialConfiguration( Properties prop ) {
		
	}

	/**
	 * Runs in two passes over the properties that take values. The first pass stores each trimmed
	 * request parameter, or the default when the parameter is absent. The second pass converts
	 * each value with toValue and stores any non-null result. The first PropWrongValueException
	 * sets message and returns false, and values already written stay in prop.
	 */
	@Override
	protected boolean mergeParam(Properties prop, String prefix, PropertyInfo[] pis ){

		for(int i = 0; i < pis.length; i++){
			if( pis[i].hasValue() ){

				String val = getParam( pis[i].strKey, null);

				if( val == null ){
					prop.setProperty( prefix + pis[i].strKey, pis[i].getDefault() );

				}else{
					prop.setProperty( prefix + pis[i].strKey, val.trim() );
				}
			}
		}


		// special modification

		specialConfiguration( prop);


		// check parameter value

		for(int i = 0; i < pis.length; i++){
			if( pis[i].hasValue() ){

				String val = prop.getProperty(prefix + pis[i].strKey);

				try{
					val = pis[i].toValue(
							val, new Properties() );
					if( val != null ){
						prop.setProperty(prefix + pis[i].strKey, val );
					}

				}catch(PropWrongValueException e){
					message = e.getMessage();
					return false;
				}
			}
		}

		return true;
	}

	public void getServerStatus(){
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
