package com.galvetix.sipadmin.management;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.Logging;
import com.galvetix.net.content.Content;
import com.galvetix.net.sip.ua.SIPclient;
import com.galvetix.net.sip.ua.handler.HandlerPlugin;

import java.util.Properties;

public class ManagementSipClient extends SIPclient {

	protected SubscribeEventListener sevl = null;

	/**
	 * start() runs inside the constructor, so the client is already running on return, and a
	 * subclass's own field initializers have not run yet when it starts.
	 */
	protected ManagementSipClient(Envrnmt env, Logging log) throws Exception {
		super(env, log);
		start();
	}

	/**
	 * Returns a logger that discards all output.
	 */
	public Logging newLogging(String env_prefix, String work_path, boolean add_log_manager_th) throws Exception {
		// The arguments are ignored; every caller gets a fresh logger that discards output.
		return new DummyLogging();
	}

	/**
	 * Newので新規にインスタンスを作成すること
	 */
	public static ManagementSipClient newManagementSipClient(
					int port, String filter, String plugins) throws Exception {
		Properties p = new Properties();
		p.setProperty("net.sip.port.local" , String.valueOf(port));
		// A null filter leaves the handler plugin package unset. plugins is set unconditionally
		// and must not be null, since Properties rejects null values.
		if (filter != null) p.setProperty("net.sip.handler.plugins.pkg", filter);
		p.setProperty("mng.plugins.pkg", plugins);

		p.setProperty("net.proxy", "127.0.0.1"); // dummy proxy
		p.setProperty("net.interface.update", "false");
		p.setProperty("net.dns.resolver", "false");
		p.setProperty("net.register.allow", "false");

		ManagementSipClient smgrClient = new ManagementSipClient(new Envrnmt(p), new DummyLogging());

		return smgrClient;
	}

	/**
	 * Set handler for SUBSCRIBE event.
	 */
	public void setSubscribeEventListener(SubscribeEventListener sevl) {
		this.sevl = sevl;
	}

	/**
	 * Process SUBSCRIBE request that include Event header.
	 * @param p plugin
	 * @param expire expire time
	 */
	public void eventSubscribeRefresh(HandlerPlugin p, int expire, Content sdp) {
		// With no listener set, refresh and unsubscribe are ignored and eventSubscribeRequired
		// returns false.
		if (sevl != null) {
			sevl.eventSubscribeRefresh(p, expire, sdp);
		}
	}

	/**
	 * Process SUBSCRIBE request that include Event header.
	 * @param p plugin
	 * @param expire expire time
	 * @param url_user The username in the R-URI of this SUBSCRIBE.
	 * @param eventName Event -> eventName
	 * @param eventParam 'Event' header has a parameter.
	 */
	public boolean eventSubscribeRequired(HandlerPlugin p, int expire,
				String url_user, String eventName, String eventParam, Content sdp) {

		if (sevl != null) {
			return sevl.eventSubscribeRequired(p, expire, url_user, eventName, eventParam, sdp);
		}
		return false;
	}

	/**
	 * Process SUBSCRIBE request that include Event header and Expires:0.
	 * @param p plugin
	 * @param expire expire time
	 */
	public void eventUnsubscribe(HandlerPlugin p, int expire, Content sdp) {
		if (sevl != null) {
			sevl.eventUnsubscribe(p, expire, sdp);
		}
	}

}
