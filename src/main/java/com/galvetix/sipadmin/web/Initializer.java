/*
 * Runs application startup: a reflective step on the system properties whose exceptions are
 * dropped, then SipAdminBase.initApp().
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.ReflectUtil;
import com.galvetix.web.GateServlet;

public class Initializer {

	public static void initialize(GateServlet servlet) {
		try {
			ReflectUtil.setStaticField( System.getProperties(), true );

		} catch (Exception ex) {
			
		}
		SipAdminBase.initApp();

	}
}
