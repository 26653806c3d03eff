/*
 * Serves the blocked-log settings page: after the domain check it can save the retention days and
 * the enable flag, then it loads the retention days, per-day log counts and enable state for
 * display. Saving runs before loading, so the page shows the values that were just stored.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.StringUtil;

import java.io.IOException;
import java.util.Properties;

public class BlockedLogSelect extends SipAdminBase {

	private static final String type = "blocked";

	public int keepDays;
	public boolean enable;
	public LogManager.LogCountData lcd[][] = null;

	private LogManager.LogUpdator _Log;


	public BlockedLogSelect() {
		super();
		setCheckScope( "sipadmin" );

		this.topic_number = 40;
		_Log = lm.getLogUpdator( type );
	}


	@Override
	protected boolean exec() throws IOException {
		if( false == doCheckAuth() ) return false;

		if( "keepDays".equals( getParam("operation", "") ) ) operationSettings();

		keepDays = _Log.getKeepDays();
		lcd = _Log.collectLogCountsByProperties();
		Properties loadProp = BlocklistSettings.readPropertiesFromFile();
		String enableValue = loadProp.getProperty("net.block.log.blocked.enable", "true");
		// A missing property defaults to "true", so logging counts as enabled until the file says
		// otherwise; only "on" or "true" enable it.
		enable = "on".equals(enableValue) || "true".equals(enableValue);

		return true;
	}


	private boolean doCheckAuth() throws IOException {
		if( null != getLoginDomain() ) {
			go("sipadmin.web.DomainEdit");
			return false;
		}
		return true;
	}


	private void operationSettings() {
		int keepnum = StringUtil.toInt(getParam("keepDays", "0"), 60);
		// Negative retention is clamped to 0 before it is saved.
		if ( keepnum < 0 ) keepnum = 0;
		_Log.saveKeepDays( keepnum );

		String propFile = getBlockPropertiesFilepath();
		Properties prop = new Properties();
		// A checked form box sends "on"; any other value, or no parameter at all, is stored as
		// "false".
		prop.setProperty("net.block.log.blocked.enable", "on".equals( getParam("enable", null) ) ? "true":"false" );
		try {
			faccess.mergeProperties(
				propFile,
				prop,
				"SIP Server Block properties file",
				true);
		} catch( Exception e ) {
			Dump.out.error( "", e );
		}
	}


	public String getMenu(int currentMenu) {
		return currentMenu == 1 ? "sip_log" : "sip_blockedlogselect";
	}


}
