/*
 * Serves the domain list page of the admin UI. exec sends edit and new requests to DomainEdit, as
 * it does whenever getLoginDomain is non-null. It handles delete and on/off save requests behind a
 * sync token check, then reloads the list for display. Domains live in one properties file as
 * numbered keys domainN.field, read in index order up to the first missing or empty name.
 * readDomain fills info and onoff, which the page uses once disp is set.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class Domain extends SipAdminBase

{

	/**
	 * Domains in file index order; an empty array when the properties file does not exist.
	 */
	public DomainInfo[] info ;


	/**
	 * Flag set when the domain list has been read for display
	 */

	public boolean disp = false ;


	/**
	 * 'onoff' flag from domain properties file
	 */
	public boolean onoff = false ;



	public Domain()
	{
		setCheckScope("sipadmin") ;
		topic_number = TOPIC_CONFIGURATION_DOMAINS ;
	}



	protected boolean exec() throws IOException {

		if (null != getLoginDomain()) {
			go("sipadmin.web.DomainEdit") ;
			return false ;
		}

		// A pending message or critical error ends processing and shows the page without reading
		// domains, unless it is the database-open error, which lets the request continue.
		if (message .length() > 0 && !message .equals(STR_ERROR_DATABASE_OPEN)) {
			return true ;
		}

		if (strCriticalError .length() > 0 ) {
			message = strCriticalError ;
			if (!message .equals(STR_ERROR_DATABASE_OPEN)) {
				return true ;
			}
		}

		if (getLoginDomain() != null ) {
			go("sipadmin.web.DomainEdit") ;
			return false ;
		}


		String operation = getParam("operation", "") ;


		if ("edit" .equals(operation) || "new" .equals(operation) ) {
			go("sipadmin.web.DomainEdit") ;
			return false ;
		} else if ("delete" .equals(operation) ) {
			// A failed sync token check returns false before anything is deleted or written.
			if (false == checkSyncToken()) return false;
			String domain = getParam("domain", "") ;
			deleteDomain(domain) ;
		} else if ("save" .equals(operation) ) {
			if (false == checkSyncToken()) return false;
			writeOnOff() ;
		}

		readDomain() ;

		disp = true ;
		return true ;
	}




	public void deleteDomain(String domain) throws IOException {
		if (null == domain) {
			return ;
		}
		domain = domain .trim() ;
		if (0 == domain .length()) {
			return ;
		}

		Properties prop = faccess.loadPropertiesNullIfNotExist(getDomainPropertiesFileName()) ;
		if (null == prop) {
			info = new DomainInfo [0] ;
			return ;
		}

		int i;
		int deletenum = -1 ;
		// The search stops at the first missing or empty name, so a domain placed after a gap in
		// the numbering is never matched.
		for (i=0; ;i++) {
			String name = prop .getProperty("domain"+i+".name") ;
			if (null == name || (0 == name .length())) {
				break ;
			}
			if (name .equals(domain)) {
				deletenum = i ;
				break ;
			}
		}
		if (deletenum < 0) {
			return ;
		}

		// renumber the remaining domains to close the gap
		Properties temp = new Properties() ;
		for (Iterator it=prop .entrySet() .iterator(); it .hasNext(); ) {
			Map.Entry e = (Map.Entry)it .next() ;
			String name = (String)e .getKey() ;
			// The index comes from the key prefix, so "domain3.realm" gives 3. Keys without such a
			// prefix, such as "onoff", give -1 and are copied unchanged. For example, deleting
			// index 1 of 0..3 drops domain1.*, keeps domain0.*, and renames domain2.* to domain1.*
			// and domain3.* to domain2.*.
			int n = StringUtil .toInt(StringUtil .removeHead(StringUtil .getLeft(name, "."), "domain"), -1) ;
			if (n < 0) {

				temp .setProperty(name, (String)e .getValue()) ;
				continue ;
			} else if (n == deletenum) {

				continue ;
			} else if (n < deletenum) {

				temp .setProperty(name, (String)e .getValue()) ;
				continue ;
			}
			temp .setProperty("domain"+(n-1)+"."+StringUtil .getRight(name, "."), (String)e .getValue()) ;
		}
		prop = temp ;

		faccess.saveProperties(getDomainPropertiesFileName(), prop, "", true) ;


		// The merged settings are pushed to the running server only while it is active; otherwise
		// only the file changes.
		if (isServerActive()) {
			mergeRunningPropertiesAndDomainAndUpdate() ;
		}

		SystemLog.out .info(SystemLog.SETTINGS_CHANGED+" (Domain:Deleted) - "+getLogString()) ;
	}




	public void readDomain() throws IOException {
		Properties prop = faccess.loadPropertiesNullIfNotExist(getDomainPropertiesFileName()) ;
		if (null == prop) {
			info = new DomainInfo [0] ;
			return ;
		}

		ArrayList list = new ArrayList() ;
		DomainInfo ip ;

		int i;
		for (i=0; ;i++) {
			String name = prop .getProperty("domain"+i+".name") ;
			if ((null == name) || (0 == name .length())) {
				break ;
			}
			ip = new DomainInfo() ;
			// Defaults are set first so that absent keys keep DomainEdit's values for register,
			// invite, message and subscribe. Password and realm have no fallback and may be null.
			DomainEdit .defaultValue(ip) ;
			ip .name = name ;
			ip .password = prop .getProperty("domain"+i+".password") ;
			ip .realm = prop .getProperty("domain"+i+".realm") ;
			ip .register = prop .getProperty("domain"+i+".register", ip .register) ;
			ip .register_authuser = prop .getProperty("domain"+i+".register_authuser", ip .register_authuser) ;
			ip .invite = prop .getProperty("domain"+i+".invite", ip .invite) ;
			ip .invite_authuser = prop .getProperty("domain"+i+".invite_authuser", ip .invite_authuser) ;
			ip .message = prop .getProperty("domain"+i+".message", ip .message) ;
			ip .subscribe = prop .getProperty("domain"+i+".subscribe", ip .subscribe) ;
			ip .disabled = StringUtil .toBoolean(prop .getProperty("domain"+i+".disabled", "false"), false) ;

			list .add(ip) ;
		}
		info = new DomainInfo[list .size()] ;
		list .toArray(info) ;


		// When the file is missing this line is never reached, so onoff keeps its earlier value.
		onoff = StringUtil.toBoolean(prop .getProperty("onoff", "false"), false) ;
	}



	public void writeOnOff() throws IOException {

		// Only the request value "on" stores true; any other value, or a missing one, stores
		// false.
		faccess.saveProperty(getDomainPropertiesFileName(), "onoff", String .valueOf("on".equals(getParam("onoff", "false"))), "") ;
		SystemLog.out .info(SystemLog.SETTINGS_CHANGED+" (Domain:Modified) - "+getLogString()) ;
	}

	@Override
	public String getMenu(int menuid)
	{
	      return "sip_domain";
	}

}
