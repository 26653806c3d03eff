package com.galvetix.net.sip.sv.rule;

import java.util.regex.Pattern;

/**
 * Stand-in for the SIP server's library (not the maker's code): one condition of a dial-plan rule,
 * a key (header name, $function or &amp;setting) and the pattern its value must (require) or must not match;
 * a null pattern only asks for the key to be present.
 */
public class RulePattern {
	public String key;
	public Pattern pattern;
	public boolean require = true;
}
