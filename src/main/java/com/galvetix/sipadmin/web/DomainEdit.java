/*
 * Shows, creates and updates one SIP domain, stored as numbered domainN.* entries in the domain
 * properties file. exec picks the domain: the login domain, or the "domain" parameter when there
 * is none. It then picks the operation: "new" shows defaults, "update" and "add" check the sync
 * token and go through updateDomain, and anything else loads the entry into info through
 * readDomain. The form-level updateDomain builds a DomainInfo from request parameters and settles
 * the password. The DomainInfo overload finds or makes a slot, saves the file and, on an active
 * server, merges the result into the running settings.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.EasyCryptoUtil;
import com.galvetix.util.StringUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class DomainEdit extends SipAdminBase

{

	/**
	 * The form shows this placeholder for an existing password; when both password fields still
	 * equal it, the stored password_org is kept.
	 */
	public static String PASSWORD_MASK = "****" ;


	/**
	 * The domain the page shows: loaded by readDomain, filled with defaults for a new domain, or
	 * holding the submitted values after a failed save so the form keeps them.
	 */
	public DomainInfo info ;


	/**
	 * Flag if this topic is from 'new' command
	 */

	public boolean bNew = false ;




	public DomainEdit()
	{
		setCheckScope("sipadmin") ;
		topic_number = TOPIC_CONFIGURATION_DOMAINS ;
	}



	protected boolean exec() throws IOException {

		// A database-open error is let through here, since this page only reads and writes the
		// domain properties file.
		if (message .length() > 0 && !message .equals(STR_ERROR_DATABASE_OPEN)) {
			return true ;
		}

		if (strCriticalError .length() > 0 ) {
			message = strCriticalError ;
			if (!message .equals(STR_ERROR_DATABASE_OPEN)) {
				return true ;
			}
		}


		String domain = getLoginDomain() ;
		String operation = getParam("operation", null) ;

		// Only sessions without a login domain can create a domain or choose one by parameter; a
		// login domain always edits itself.
		if (null == domain) {
			if ("new" .equals(operation)) {
				info = new DomainInfo() ;
				defaultValue(info) ;
				bNew = true ;
				return true ;
			}

			domain = getParam("domain") .trim() ;
		}

		if ("update" .equals(operation)) {
			if (false == checkSyncToken()) return false;
			// After a successful update, an admin goes back to the domain list and others see the
			// saved entry again. On failure, updateDomain has already set info and message.
			if (updateDomain(false, domain) ) {
				setParam("operation", "disp") ;
				if (isAdmin()) {
					go("sipadmin.web.Domain") ;
					return false ;
				} else {
					readDomain(domain) ;
					return true ;
				}
			} else {

				return true ;
			}
		} else if ("add" .equals(operation)) {
			if (false == checkSyncToken()) return false;
			// A failed add stays in new mode so the form can be corrected.
			if (updateDomain(true, domain) ) {
				setParam("operation", "disp") ;
				go("sipadmin.web.Domain") ;
				return false ;
			} else {
				bNew = true ;
				return true ;
			}
		}



		readDomain(domain) ;
		return true ;
	}




	public boolean updateDomain(boolean bAdd, String domain) throws IOException {
		DomainInfo ip ;

		ip = new DomainInfo() ;
		ip .name = domain ;
		ip .realm = getParam("realm") .trim() ;
		ip .register = getParam("register") .trim() ;
		ip .register_authuser = getParam("register_authuser") .trim() ;
		ip .invite = getParam("invite") .trim() ;
		ip .invite_authuser = getParam("invite_authuser") .trim() ;
		ip .disabled = "on" .equals(getParam("disabled","")) ;
		ip .message = getParam("message") .trim() ;
		ip .subscribe = getParam("subscribe") .trim() ;
		String password1 = getParam("password") .trim() ;
		ip .password = getParam("password") .trim() ;
		String password2 = getParam("password2") .trim() ;
		// bModPass is true when the two fields differ. Both fields equal to the mask keep the
		// original value. Differing fields are a mismatch error that restores password_org. Equal
		// new values are encrypted with EasyCryptoUtil.enc.
		boolean bModPass = false == password1 .equals(password2) ;
		if (!bModPass && PASSWORD_MASK .equals(ip .password)) {
			ip .password = getParam("password_org") ;
		} else if (false == ip .password .equals(password2)) {
			message = "The passwords you typed did not match." ;
			ip .password = getParam("password_org") ;
			info = ip ;
			return false ;
		} else {

			ip .password = EasyCryptoUtil .enc(ip .password) ;
		}



		// The name check comes after the password step, so a password mismatch is reported first.
		if ( ip .name .length() == 0 ) {
			message = "Domain name is required." ;
			info = ip ;
			return false ;
		}
		return updateDomain(ip, bAdd) ;
	}




	/**
	 * Scans domain0, domain1, and so on up to the first missing or empty name. An update reuses
	 * the matching index, while an add treats a match as an error. With no match the entry is
	 * appended, and this also happens for an update of an unknown name. A missing file starts an
	 * empty set at index 0 with no limit check.
	 */
	public boolean updateDomain(DomainInfo newinfo, boolean bAdd) throws IOException {
		Properties prop = faccess.loadPropertiesNullIfNotExist(getDomainPropertiesFileName()) ;
		boolean bAppend = false ;
		int index = -1 ;
		if (null == prop) {
			prop = new Properties() ;
			index = 0 ;
		} else {

			String name = null ;
			int i;
			for (i=0; ;i++) {
				name = prop .getProperty("domain"+i+".name") ;
				if ((null == name) || (0 == name .length())) {
					if (index < 0) {
						bAppend = true ;
						index = i ;
					}
					break ;
				}
				if (name .equals(newinfo .name)) {
					if (bAdd) {
						message = "The domain name is already in use." ;
						info = newinfo ;
						return false ;
					} else {
						index = i ;
					}
				}
			}
		}

		if (bAppend) {
			int n = maxDomains();
			// A negative maxDomains means no limit; otherwise appending at index n or above is
			// refused, e.g. n = 2 allows only domain0 and domain1.
			if (n >= 0 && index >= n) {
				message = "Academic, Personal, Evaluation, and Standard Editions restricted to 2 Domains.";
				info = newinfo ;
				return false;
			}

			// keep domains sorted by name: shift the following entries up by one
			String name = null ;
			int i;
			for (i=0; ;i++) {
				name = prop .getProperty("domain"+i+".name") ;
				if ((null == name) || (0 == name .length())) {
					break ;
				}
				// At the first existing name not below the new one, every entry from i on moves up
				// a number. E.g. domain0=alpha and domain1=gamma, adding beta: domain1.* becomes
				// domain2.* and beta takes index 1.
				if (name .compareTo(newinfo .name) >= 0) {
					Properties temp = new Properties() ;
					for (Iterator it=prop .entrySet() .iterator(); it .hasNext(); ) {
						Map.Entry e = (Map.Entry)it .next() ;
						String key = (String)e .getKey() ;
						// The number comes from the key's "domainN" prefix; a key whose prefix
						// gives no number yields -1 and is copied unchanged.
						int num = StringUtil .toInt(StringUtil .removeHead(StringUtil .getLeft(key, "."), "domain"), -1) ;
						if (num >= i) {
							temp .setProperty("domain"+(num+1)+"."+StringUtil .getRight(key, "."), (String)e .getValue()) ;
						} else {
							temp .setProperty(key, (String)e .getValue()) ;
						}
					}
					prop = temp ;
					index = i ;
					break ;
				}
			}
		}




		// All fields are written at index, overwriting any existing entry there.
		prop .setProperty("domain"+index+".name", newinfo .name) ;
		prop .setProperty("domain"+index+".realm", newinfo .realm) ;

		prop .setProperty("domain"+index+".password", newinfo .password) ;
		prop .setProperty("domain"+index+".register", newinfo .register) ;
		prop .setProperty("domain"+index+".register_authuser", newinfo .register_authuser) ;
		prop .setProperty("domain"+index+".invite", newinfo .invite) ;
		prop .setProperty("domain"+index+".invite_authuser", newinfo .invite_authuser) ;
		prop .setProperty("domain"+index+".message", newinfo .message) ;
		prop .setProperty("domain"+index+".subscribe", newinfo .subscribe) ;
		prop .setProperty("domain"+index+".disabled", ""+newinfo .disabled) ;


		faccess.saveProperties(getDomainPropertiesFileName(), prop, "", true) ;

		// The file is saved either way; only an active server gets the merged update.
		if (isServerActive()) {
			mergeRunningPropertiesAndDomainAndUpdate() ;
		}

		SystemLog.out .info(SystemLog.SETTINGS_CHANGED+" (Domain:Modified) - "+getLogString()) ;
		message = "Your settings have been updated." ;
		return true ;
	}

	/**
	 * sets default values in 'info'
	 *
	 * @param info   (DomainInfo) target object
	 */
	public static void defaultValue(DomainInfo info) {
		// Both authuser fields take the same policy2 value. Every key falls back to "off", and
		// name, realm and password keep their empty defaults.
		info .register_authuser = currentprop .getProperty("net.auth.policy2", "off") ;
		info .register = currentprop .getProperty("net.auth.request_r", "off") ;
		info .invite_authuser = currentprop .getProperty("net.auth.policy2", "off") ;
		info .invite = currentprop .getProperty("net.auth.request_i", "off") ;
		info .message = currentprop .getProperty("net.auth.request_m", "off") ;
		info .subscribe = currentprop .getProperty("net.auth.request_s", "off") ;
	}



	public void readDomain(String domain) throws IOException {
		// Scans entries from domain0 until the first missing or empty name. Fields missing in the
		// file fall back to defaultValue rather than to empty strings.
		Properties prop = faccess.loadPropertiesNullIfNotExist(getDomainPropertiesFileName()) ;
		if (null == prop) {
			message = "Could not read the properties file. "+getDomainPropertiesFileName() ;
			info = new DomainInfo() ;
			defaultValue(info) ;
			return ;
		}

		DomainInfo ip ;

		int i;
		for (i=0; ;i++) {
			String name = prop .getProperty("domain"+i+".name") ;
			if ((null == name) || (0 == name .length())) {
				break ;
			}
			if (name .equals(domain)) {
				ip = new DomainInfo() ;
				defaultValue(ip) ;
				ip .name = name ;
				ip .realm = prop .getProperty("domain"+i+".realm", ip .realm) ;
				ip .password = prop .getProperty("domain"+i+".password", ip .password) ;
				ip .register = prop .getProperty("domain"+i+".register", ip .register) ;
				ip .register_authuser = prop .getProperty("domain"+i+".register_authuser", ip .register_authuser) ;
				ip .invite = prop .getProperty("domain"+i+".invite", ip .invite) ;
				ip .invite_authuser = prop .getProperty("domain"+i+".invite_authuser", ip .invite_authuser) ;
				ip .message = prop .getProperty("domain"+i+".message", ip .message) ;
				ip .subscribe = prop .getProperty("domain"+i+".subscribe", ip .subscribe) ;
				ip .disabled = StringUtil .toBoolean(prop .getProperty("domain"+i+".disabled", "false"), false) ;
				info = ip ;
				return ;
			}
		}

		// An unknown domain leaves info at defaults with an empty name and no message.
		info = new DomainInfo() ;
		defaultValue(info) ;
	}

	@Override
	public String getMenu(int menuid)
	{
	      return "sip_domain";
	}

}
