package com.galvetix.net.sip.ua;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.Logging;
import com.galvetix.net.content.Content;
import com.galvetix.net.sip.ua.handler.HandlerPlugin;

/**
 * Stand-in for the SIP server's library (not the maker's code): a SIP user agent that answers MANAGEMENT
 * requests with its plug-ins (mng.plugins.pkg). Subclasses may take SUBSCRIBE events (event* methods).
 */
public class SIPclient extends SIPuaListener {

	/** log null: the agent opens its own with newLogging. */
	public SIPclient(Envrnmt env, Logging log) throws Exception {
		super(env, log);
		if (log == null) this.log = newLogging("net.", env.getStr("path.work", "."), false);
	}

	/** The agent's log: the file.log.plugin class (plain file logging by default), file work_path/log/ua. */
	public Logging newLogging(String env_prefix, String work_path, boolean add_log_manager_th) throws Exception {
		Logging l = Logging.loadLoggingPlugin(env.getStr("file.log.plugin"));
		l.init(work_path + "/log", "ua", 2, env);
		return l;
	}

	public void eventSubscribeRefresh(HandlerPlugin p, int expire, Content sdp) {
	}

	public boolean eventSubscribeRequired(HandlerPlugin p, int expire, String url_user, String eventName,
			String eventParam, Content sdp) {
		return false;
	}

	public void eventUnsubscribe(HandlerPlugin p, int expire, Content sdp) {
	}
}
