package com.galvetix.sipadmin.web;

/**
 * Fields start as "", but Domain.readDomain copies realm and password without a default, so they
 * can be null when those keys are missing.
 */
public class DomainInfo
{
	/**
	 * Domain name
	 */
	public String name = "" ;

	/**
	 * Flag if the Domain is disabled
	 */
	public boolean disabled = false ;


	/**
	 * Authentication realm
	 */
	public String realm = "" ;

	/**
	 * Authentication password
	 */
	public String password = "" ;

	/**
	 * Authentication of REGISTER
	 */
	public String register = "" ;

	/**
	 * Authentication user name on REGISTER
	 */
	public String register_authuser = "" ;

	/**
	 * Authentication of INVITE
	 */
	public String invite = "" ;

	/**
	 * Authentication user name on INVITE
	 */
	public String invite_authuser = "" ;

	/**
	 * Authentication of SUBSCRIBE
	 */
	public String subscribe = "" ;

	/**
	 * Authentication of MESSAGE
	 */
	public String message = "" ;
}
