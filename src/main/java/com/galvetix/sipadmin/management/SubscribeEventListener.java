package com.galvetix.sipadmin.management;

import com.galvetix.net.content.Content;
import com.galvetix.net.sip.ua.handler.HandlerPlugin;

/**
 * ManagementSipClient forwards these three SUBSCRIBE callbacks only when a listener is set. The
 * boolean from eventSubscribeRequired becomes that client method's return value.
 */
public interface SubscribeEventListener {

	/**
	 * Process SUBSCRIBE request that include Event header.
	 */
	public abstract void eventSubscribeRefresh(HandlerPlugin p, int expire, Content sdp);

	/**
	 * Process SUBSCRIBE request that include Event header.
	 * @param url_user The username in the R-URI of this SUBSCRIBE.
	 * @param eventName Event -> eventName
	 * @param eventParam 'Event' header has a parameter.
	 */
	public abstract boolean eventSubscribeRequired(HandlerPlugin p, int expire,
				String url_user, String eventName, String eventParam, Content sdp);

	/**
	 * Process SUBSCRIBE request that include Event header and Expires:0.
	 */
	public abstract void eventUnsubscribe(HandlerPlugin p, int expire, Content sdp);

}
