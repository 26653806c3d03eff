package com.galvetix.sipadmin.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramSocket;
import java.util.Properties;

import org.junit.Test;

import com.galvetix.sipadmin.SipAdminBase;

/** The start path's port check: the SIP port of the settings must be free to bind. */
public class ServerInvokerTest {
	@Test
	public void portCheckRefusesABusySipPort() throws Exception {
		// currentprop is static and shared by the whole JVM, so it is restored in finally for
		// later tests.
		Properties saved = SipAdminBase.currentprop;
		try (DatagramSocket busy = new DatagramSocket(0)) {
			SipAdminBase.currentprop = new Properties();
			SipAdminBase.currentprop.setProperty("net.sip.port.local", Integer.toString(busy.getLocalPort()));
			assertFalse(new ServerInvoker().checkAllPorts());
			// Closing frees the port for checkAllPorts to bind, though another process could take
			// it in between.
			busy.close();
			assertTrue(new ServerInvoker().checkAllPorts());
		} finally {
			SipAdminBase.currentprop = saved;
		}
	}
}
