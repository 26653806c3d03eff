package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The start: GateServlet serves /sip/gate in the exploded war. */
public class GateServletIT {
	static WebAppServer app;

	@BeforeClass
	public static void start() throws Exception {
		app = new WebAppServer();
	}

	@AfterClass
	public static void stop() throws Exception {
		app.close();
	}

	@Test
	public void unknownBeanIsNotFound() throws Exception {
		app.gate("bean=sipadmin.web.SipSettings");
		assertEquals(404, app.status);
		app.gate("bean=web.GateServlet");
		assertEquals(404, app.status);
	}
}
