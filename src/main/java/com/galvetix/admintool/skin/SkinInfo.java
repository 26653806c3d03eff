package com.galvetix.admintool.skin;

/**
 * Look of the admin pages for a session (kept under the session key "^^^SKIN"); the pages read its logo.
 */
public class SkinInfo {
	/**
	 * Path of the logo the pages show for this session.
	 */
	public String logo_path;
}
