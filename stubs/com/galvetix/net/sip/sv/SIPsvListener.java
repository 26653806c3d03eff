package com.galvetix.net.sip.sv;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.Logging;
import com.galvetix.net.block.BlockDatabaseInterface;
import com.galvetix.net.sip.common.SIPlistener;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.net.usrdir.UserDir;

/**
 * Stand-in for the SIP server (not the maker's code).
 */
public class SIPsvListener extends SIPlistener {
	public static SIPsvListener listener;

	public UserDir userDir;
	public dbinfo.RegisteredDB2 registrar;
	public BlockDatabaseInterface block;

	public SIPsvListener(Envrnmt env, Logging log) {
		super(env, log);
		listener = this;
	}
}
