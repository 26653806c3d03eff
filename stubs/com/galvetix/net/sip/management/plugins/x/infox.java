package com.galvetix.net.sip.management.plugins.x;

import com.galvetix.net.sip.management.plugins.exinfo;

/**
 * Stand-in for the SIP server's library (not the maker's code): the management command
 * "x.infox &lt;command class&gt; process|java", the system information of exinfo for the category named last.
 */
public class infox extends exinfo {

	public String pluginMain(String[] args) throws Exception {
		return super.pluginMain(args.length == 0 ? args : new String[] {args[args.length - 1]});
	}
}
