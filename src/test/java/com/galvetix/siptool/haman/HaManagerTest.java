/*
 * Tests drive HaManager.eventFailed directly with hand-built Properties and look at what its
 * actions received and at the log it wrote. The first test names the Recorder class as the action,
 * so the runs are seen through a static list. The second starts the JDK's HttpServer on a free
 * loopback port and checks the form that a remote action POSTs to it, and the answer HaManager
 * then logs.
 */
package com.galvetix.siptool.haman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** The rules by which a failed heartbeat finds and runs its actions (HaManager.eventFailed). */
public class HaManagerTest {
	/** Records the settings each run gets; fails when asked to. */
	public static class Recorder implements HaAction {
		/**
		 * Static because HaManager gets only the class name and makes its own instances, which the
		 * test cannot reach; it is shared across tests, so each user clears it first.
		 */
		static final List<Properties> runs = new ArrayList<Properties>();

		public void onfail(Properties p, PrintStream out) throws Exception {
			runs.add(p);
			// Recorded before throwing, so a failing run still counts in runs.
			if (p.getProperty("fail") != null) {
				throw new Exception("asked to fail");
			}
		}
	}

	@Test
	public void failedHeartbeatRunsItsActionsInOrder() throws Exception {
		String rec = Recorder.class.getName();
		Properties p = new Properties();
		p.setProperty("ha1.onfail1.class", rec);
		p.setProperty("ha1.onfail1.n", "1");
		p.setProperty("ha1.onfail1.fail", "yes");
		p.setProperty("ha1.onfail2.class", rec);
		p.setProperty("ha1.onfail2.disabled", "true");
		p.setProperty("ha1.onfail3.class", rec);
		p.setProperty("ha1.onfail3.n", "3");
		p.setProperty("ha1.onfail10.class", rec); // after the gap at 4: never reached
		p.setProperty("ha1.onfail10.n", "10");
		p.setProperty("ha2.onfail1.class", rec); // another heartbeat's action
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Another test in the same JVM may have left entries, which would break the size
		// assertion.
		Recorder.runs.clear();
		new HaManager(p, new PrintStream(log, true)).eventFailed(1, "host");
		// action 1 failed but action 3 still ran; 2 is disabled; the prefix "ha1.onfail1." keeps onfail10's keys out
		assertEquals(2, Recorder.runs.size());
		assertEquals("1", Recorder.runs.get(0).getProperty("n"));
		// Three entries are class, n and fail of onfail1, with the prefix stripped, so the action
		// receives only its own keys.
		assertEquals(3, Recorder.runs.get(0).size());
		assertEquals("3", Recorder.runs.get(1).getProperty("n"));
		assertTrue(log.toString(), log.toString().startsWith("host(1) is down!! ") && log.toString().contains("asked to fail"));
	}

	@Test
	public void remoteActionPostsItsSettingsWithoutTheTarget() throws Exception {
		final List<String> got = new ArrayList<String>();
		// Port 0 picks a free port, read back for the target below; backlog 0 uses the system
		// default.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/sip/gate", new HttpHandler() {
			public void handle(HttpExchange x) throws java.io.IOException {
				// The method is kept with the body so the test can assert that the request was a
				// POST.
				got.add(x.getRequestMethod() + " " + com.galvetix.util.IOUtil.readFromInputStreamUntilEOF(
						x.getRequestBody(), "UTF-8"));
				byte[] b = "done remotely".getBytes("UTF-8");
				x.sendResponseHeaders(200, b.length);
				x.getResponseBody().write(b);
				x.close();
			}
		});
		http.start();
		try {
			Properties p = new Properties();
			p.setProperty("ha3.onfail1.class", "x.Y");
			p.setProperty("ha3.onfail1.command", "a b&c");
			// no scheme: sent over http
			p.setProperty("ha3.onfail1.remote.target", " 127.0.0.1:" + http.getAddress().getPort() + "/sip/gate ");
			ByteArrayOutputStream log = new ByteArrayOutputStream();
			new HaManager(p, new PrintStream(log, true)).eventFailed(3, "h");
			assertEquals(1, got.size());
			String form = got.get(0);
			assertTrue(form, form.startsWith("POST bean=sipadmin.web.HaAction&"));
			// "a b&c" form-encodes to a+b%26c, and the remote.target key itself must not be sent.
			assertTrue(form, form.contains("&class=x.Y") && form.contains("&command=a+b%26c") && !form.contains("remote"));
			assertTrue(log.toString(), log.toString().contains("Access to http://127.0.0.1:") && log.toString().contains("done remotely"));
		} finally {
			// In finally, so the port is released even when an assertion fails.
			http.stop(0);
		}
	}
}
