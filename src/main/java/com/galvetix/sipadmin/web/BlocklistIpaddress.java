/*
 * Serves an admin-only page for an IP blocklist: request parameters are read, the caller's rights
 * are checked, and the request is then dispatched on the "operation" parameter to add, remove or
 * search. Add and remove write the BlocklistDb table directly while the server is inactive, or
 * send an escaped blockctrl command while it is active. Each operation ends with a search that
 * fills _RecordList and totalCount for the current page. readParams must run first, because every
 * operation reads the fields it sets. Errors go into the inherited message field instead of being
 * thrown.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.blocklist.BlocklistDb;
import com.galvetix.str.StrEscape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class BlocklistIpaddress extends SipAdminBase {

	/**
	 * Rows for the current page, filled by _Db.selectIP during the search.
	 */
	public final ArrayList _RecordList = new ArrayList();
	public String ipAddrSearch, timeAddedY, timeAddedM, timeAddedD, timeAddedHour, timeAddedMinute, reasonSearch, offset, maxCountSearch;
	public String addIpAddr, addReason;
	/**
	 * Filled by doRemove from the request parameters removeIp0, removeIp1 and so on.
	 */
	public ArrayList removeIps = new ArrayList();
	
	public static String IP_CANNOT_OMITTED = "IP Address is required.";

	// calc offsets
	public int iMaxCountSearch;
	public int iOffset;
	/**
	 * Set by selectIP; it stays null if no search has succeeded.
	 */
	public Integer totalCount;

	
	public BlocklistIpaddress(){
		super();
		setCheckScope("sipadmin");
	}


	// ++++++++++++++++++++++++++++++++
	// + Common
	// ++++++++++++++++++++++++++++++++

	private void readParams(){
		// Hour and minute default to "00", so a date filter needs only year, month and day. A
		// non-numeric offset or page size falls back to 0 or 20, e.g. offset="abc" gives
		// iOffset=0.
		ipAddrSearch = getParam("ipAddrSearch", "").trim(); 
		timeAddedY = getParam("timeAddedY", "");
		timeAddedM = getParam("timeAddedM", "");
		timeAddedD = getParam("timeAddedD", ""); 
		timeAddedHour = getParam("timeAddedHour", "00"); 
		timeAddedMinute = getParam("timeAddedMinute", "00"); 
		reasonSearch = getParam("reasonSearch", "").trim(); 
		offset = getParam("offset", "0"); 
		try {
			iOffset = Integer.parseInt(offset); 
		}catch(Throwable ignored){
			iOffset = 0;		
		}
		if (Dump.out.isDebugEnabled()) {
			Dump.out.debug("offset=" + offset + ",iOffset=" + iOffset);
		}
		maxCountSearch = getParam("maxCountSearch", "20"); 
		try {
			iMaxCountSearch = Integer.parseInt(maxCountSearch); 
		}catch(Throwable ignored){
			iMaxCountSearch = 20;		
		}

		addIpAddr = getParam("addIpAddr", "").trim();
		addReason = getParam("addReason", "").trim();
	}


	protected boolean exec() throws IOException {
		
		readParams();
		
		// Checks run in this order: a domain login is redirected, a critical error stops
		// processing, a non-admin is redirected, and a missing database shows an error. A
		// STR_ERROR_DATABASE_OPEN error keeps its message but lets processing continue.
		if (null != getLoginDomain()) {
			go("sipadmin.web.DomainEdit");
			return false;
		}

		if (strCriticalError.length() > 0) {
			message = strCriticalError;
			if (!message.equals(STR_ERROR_DATABASE_OPEN)) {
				return true;
			}
		}

		if (isAdmin() == false) {
			go("sipadmin.web.DomainEdit");
			return false;
		}


		_Db = BlocklistDb.getInstance();
		if (_Db == null) {
			message = STR_DB_NOT_INITIALIZED;
			return true;
		}
		
		String operation = getParam("operation", "");
		if (Dump.out.isDebugEnabled()) {
			Dump.out.debug("operation=" + operation);
		}
		if ("search".equals(operation)) {
			operationSearch();
		} else if ("add".equals(operation)) {
			operationAdd();
		} else if ("remove".equals(operation)) {
			operationRemove();
		}else{
			operationOther();		
		}

		return true;
	}
	
	/**
	 * Runs once inside do/while(false). An empty address is rejected before anything is written.
	 */
	private void doAdd(){
		// Check Param
		if(checkAddIpAddr(addIpAddr) == false){
			return;
		}
		// Add	
		try{
			String sResult = null;
			// Add
			do{
				// 1. Add to Table
				if(!isServerActive()){
					int nRet = _Db.insertIP(addIpAddr, addReason);
					// -1: insert failed, 0: already exists
					switch (nRet) {
						case -1:
							message = STR_ERR_DB_ERROR	+ " : Insert failed.";
							return;
						case 0:
							message = STR_ERR_DB_ERROR	+ " : Already exists.";
							return;
						default:
							;
					}
				}
				// 2. sendCommand
				try{
					if(isServerActive()){
						// CMD: add addr -r "reason" "ipaddr"
						String sCmd2 = "add addr -r " + "\"" + StrEscape.escape(addReason) + "\"" + " " + "\"" + StrEscape.escape(addIpAddr) + "\"";
						sResult = SipAdminBase.sendCommand("blockctrl", sCmd2);
						if (Dump.out.isDebugEnabled()) {
							Dump.out.debug("SendCommand blockctrl add addr result=" + sResult);
						}
					}
				}catch(Throwable e){
					Dump.out.error("", e);
					message = STR_ERR_UNKNOWN	+ " : " + e.getMessage();
				}									
			}while(false);

		}catch(Throwable e){
			message = STR_ERR_UNKNOWN	+ " : " + e.getMessage();
		}		
	}
	
	private void operationAdd(){
		doAdd();
		
		if (Dump.out.isDebugEnabled()) {
			Dump.out.debug("doAdd message=" + message);
		}
		// The search runs whether or not the add succeeded, so the page shows the list next to any
		// error message.
		operationSearch();
	}


	private void operationRemove(){
		doRemove();
		
		operationSearch();
	}


	private void doRemove(){
		if (Dump.out.isDebugEnabled()) {
			Dump.out.debug("doRemove removeIps.size=" + removeIps.size());
		}
		{
			// check
			for(int i = 0; i < iMaxCountSearch;i++){
				String s = getParam("removeIp" + i, null);
				if(s == null){
					continue;
				}
				removeIps.add(s);
			}
			if(removeIps.size() == 0){
				return;
			}
		}
		// Remove
		try{
			String sResult = null;
			do{
				// 1. Remove from Table
				if(!isServerActive()){
					boolean flag = _Db.deleteIP(removeIps);
					if(!flag){
						message = STR_ERR_DB_ERROR	+ " : Delete failed.";
						// break leaves the single-pass loop and skips the command step.
						break;
					}
				}
				// 2. sendCommand
				try{
					if(isServerActive()){
						// CMD: "remove addr 127.0.0.1"
						StringBuilder sb = new StringBuilder();
						
						sb.append("remove addr");
						// removeIps is known to be non-empty here, so nLast is at least 0. With
						// two addresses a and b the command is: remove addr "a" "b".
						int nLast = removeIps.size()-1;
						for(int i = 0;i < nLast;i++){
							sb.append(" \"").append(StrEscape.escape((String)removeIps.get(i))).append("\"");
						}
						String sIpLast = (String)removeIps.get(nLast);
						
						sb.append(" \"").append(StrEscape.escape(sIpLast)).append("\""); 
						String sCmd = sb.toString();
						if (Dump.out.isDebugEnabled()) {
							Dump.out.debug("sCmd2=" + sCmd);
						}
						sResult = SipAdminBase.sendCommand("blockctrl", sCmd);
						if (Dump.out.isDebugEnabled()) {
							Dump.out.debug("SendCommand blockctrl remove addr result=" + sResult);
						}
					}
				}catch(Exception e){
					Dump.out.error("", e);
					message = STR_ERR_UNKNOWN	+ " : " + e.getMessage();
				}	
			}while(false);
		}catch(Throwable e){
			Dump.out.error("", e);
			message = STR_ERR_UNKNOWN	+ " : " + e.getMessage();
		}
	}

	
	private void operationOther(){
		operationSearch();		
	}
	
	
	
	// ++++++++++++++++++++++++++++++++
	// + Private Methods
	// ++++++++++++++++++++++++++++++++

		
    private static String parse2StringNumber(String src){
        // strip a leading zero from a 2-character string
        if(src != null && src.length() == 2){
            // Only two-character strings that start with '0' are shortened: "07" becomes "7" and
            // "00" becomes "0", while "7" and "007" come back unchanged.
            if(src.charAt(0) == '0'){
                return Character.toString(src.charAt(1));
            }
        }
        return src;
    }
    
    
    private Calendar createFromCalendar(){
        Calendar ret = createCalendar(timeAddedY, timeAddedM, timeAddedD, timeAddedHour, timeAddedMinute);
        if (Dump.out.isDebugEnabled()) {
        	Dump.out.debug("year=" + timeAddedY + ",month=" + timeAddedM + ",day=" + timeAddedD + ",hour=" + timeAddedHour + ",minute=" + timeAddedMinute);
        }
        return ret;
    }
    

	/**
	 * The month is 1-based on input and the seconds and milliseconds are zeroed, so the result is
	 * the exact minute in the default time zone. Calendar is lenient by default, so a value such
	 * as month 13 rolls into the next year instead of failing.
	 */
	private static Calendar createCalendar( String year, String month, String day,
											String hour, String minute ){
		// Any non-numeric part throws NumberFormatException here; the caller reports it instead
		// of running the database query.
		int nYear = Integer.parseInt(year);
		String sMonth = parse2StringNumber(month); 
		int nMonth = Integer.parseInt(sMonth); 
		// remember: Calendar.MONTH=0~11 ( jan=0 )
		String sDay = parse2StringNumber(day);
		int nDay = Integer.parseInt(sDay); 
		
		String sHour = parse2StringNumber(hour);
		int nHour = Integer.parseInt(sHour);
		
		String sMin = parse2StringNumber(minute);
		int nMin = Integer.parseInt(sMin);
		
		if (Dump.out.isDebugEnabled()) {
        	Dump.out.debug("year=" + nYear + ",month=" + nMonth + ",day=" + nDay + ",hour=" + nHour + ",minute=" + nMin);
        }
		
		Calendar date = Calendar.getInstance();
		date.set(Calendar.YEAR, nYear);
		// For example, a month of "03" becomes 3 and then Calendar.MONTH 2.
		date.set(Calendar.MONTH, nMonth - 1);  // (0-11)
		date.set(Calendar.DATE, nDay);
		
		date.set(Calendar.HOUR_OF_DAY, nHour);  // HOUR_OF_DAY (24hour), HOUR (12hour)
		date.set(Calendar.MINUTE, nMin);  
		
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
		
		return date;
		
	}


	private void operationSearch(){
		operationSearch(true); 
	}
	
	private void operationSearch(boolean bSendAddCmd){ 
		int nMaxRecord = iMaxCountSearch;
		String sIpAddr = null;
		// An empty search string becomes null, which means no filter on that field.
		if (ipAddrSearch.length() != 0){
			sIpAddr = ipAddrSearch; 
		}
		String sReason = null;
		if (reasonSearch != null && reasonSearch.length() != 0){ 
			sReason = reasonSearch;
		}
		Long dateAdded = null; 
		// The date filter applies only when all five parts are non-empty.
		boolean b = timeAddedY.length() != 0
					&& timeAddedM.length() != 0
					&& timeAddedD.length() != 0
					&& timeAddedHour.length() != 0
					&& timeAddedMinute.length() != 0;
		if(b){
			try{
				Calendar date = createFromCalendar();
				dateAdded = new Long( date.getTimeInMillis() );
			}catch(NumberFormatException e){
				message = STR_ERR_UNKNOWN	+ " : " + e.getMessage();
				return;
			}
	    }
    	try{
    		// selectIP adds up to nMaxRecord rows starting at iOffset to _RecordList and returns
    		// the total match count, or null if the query failed.
    		this.totalCount = _Db.selectIP(_RecordList, iOffset, nMaxRecord, sIpAddr, sReason, dateAdded);
    		if(totalCount == null){
				message = STR_ERR_DB_ERROR;
				return;
    		}
		}catch(Throwable e){
			Dump.out.error("", e);
			message = STR_ERR_DB_ERROR;
			return;
		}	
		
	}
    
	
	private BlocklistDb _Db;


	@Override
	public String getMenu(int level) {
		// Level 1 selects the blocklist menu group, and any other level selects this page's entry.
		return (level==1)? "sip_blocklist" : "sip_blocklistIpaddress";
	}

	// hour, minute
    public static String to2Length(int val){
    	// Pads to two digits for the hour and minute fields, e.g. 5 gives "05" and 12 gives "12".
    	// Adding char '0' to a String concatenates rather than adding numbers.
    	if(val >= 10){
    		return Integer.toString(val);
    	}
    	return '0' + Integer.toString(val);
    }




	// ++++++++++++++++++++++++++++++++
	// + Checkers
	// ++++++++++++++++++++++++++++++++

	private boolean checkAddIpAddr(String sIpAddr ){
		// Only null or empty input is rejected. addIpAddr is already trimmed, so input made only
		// of spaces also fails here.
		if(sIpAddr == null || sIpAddr.length() == 0){
			message = IP_CANNOT_OMITTED;
			return false;
		}
		return true;
	}
		

}
