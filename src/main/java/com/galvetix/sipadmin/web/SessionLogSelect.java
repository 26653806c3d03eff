/*
 * Shows the session log selection page. Domain logins are redirected to the domain editor.
 * Otherwise it may first save a new keep period, then reads the keep days and the per-property log
 * counts from the session log updater for display. The updater is fetched once, in the
 * constructor.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.StringUtil;

import java.io.IOException;

public class SessionLogSelect extends SipAdminBase {
	
	private static final String type = "session";

	// ------------------------------------------
	// プロパティ
	// ------------------------------------------
	private LogManager.LogUpdator _Log; 
	
	// ------------------------------------------
	// 出力値
	
	public LogManager.LogCountData[][] lcd = null;
	public int keepDays;

	// ------------------------------------------
	public SessionLogSelect()
	{
		super();
		setCheckScope("sipadmin");
		topic_number = 40;
		
		_Log = lm.getLogUpdator(type);
	}

	// ------------------------------------------
	// Process HTTP request
	protected boolean exec() throws IOException {
		if (!doCheckAuth()) return false;
		
		String op	= getParam("operation", "");
		
		// Saving comes before the reads below, so the page shows the value just stored.
		if ("keepDays".equals(op)) {
			operationSaveKeepDays();
		}
		
		keepDays = _Log.getKeepDays();
		lcd = _Log.collectLogCountsByProperties();
		
		return(true);
	}
	
	private boolean doCheckAuth() throws IOException {
		if (null!=getLoginDomain()){
			go("sipadmin.web.DomainEdit");
			return(false);			
		}
		return true;
	}

	private void operationSaveKeepDays() {
		// A missing parameter yields 0 and 60 is passed as the fallback value. A negative result
		// is raised to 0 before saving.
		int keepDays = StringUtil.toInt(getParam("keepDays","0"), 60);
		if (keepDays < 0) keepDays = 0;
		_Log.saveKeepDays(keepDays);
	}

	@Override
	public String getMenu(int level) {
		// A level of 1 selects the "sip_log" menu; any other value selects
		// "sip_sessionlogselect".
		return level == 1 ? "sip_log" : "sip_sessionlogselect";
	}
	
	
	public static void main(String[] args) {
	}

}
