package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** J1, J2: log in without a licence, the activation prompt, the frame behind the login scope, activation refused. */
public class LoginIT {
	/**
	 * One server for all three tests. Each logs in under its own window name (w1, w2, w3) because
	 * their order is not fixed.
	 */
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
	public void withoutLicenceLoginShowsActivationAndRefuses() throws Exception {
		String page = app.gate("bean=sipadmin.web.Login");
		assertEquals(page, 200, app.status);
		assertTrue(page, page.contains("Activate License"));
		// ~login answers JSON; licact true means activation is asked for instead of a login.
		String json = app.post("bean", "sipadmin.web.Login", "operation", "~login", "userid", "sa", "passwd", "sa", "_wn", "w1");
		assertEquals(200, app.status);
		assertTrue(json, json.contains("\"licact\":true"));
		// The refused login opened no scope for w1, so the activation prompt comes back.
		app.gate("bean=sipadmin.web.ServerInvoker&_wn=w1");
		assertTrue(app.body, app.body.contains("Activate License"));
	}

	@Test
	public void frameAndStatusBarBehindLoginScope() throws Exception {
		app.login("w2");
		String frame = app.gate("bean=sipadmin.web.SipFrame&_wn=w2&go=sipadmin.web.ServerInvoker");
		assertEquals(frame, 200, app.status);
		assertTrue(frame, frame.contains("sipadmin.web.ServerInvoker"));
		// the status bar answers the time it was drawn
		long before = System.currentTimeMillis();
		// The first run of digits before </div> must lie between the times taken before and after
		// the request.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)</div>").matcher(app.gate("bean=sipadmin.web.StatusBar&_wn=w2"));
		assertTrue(app.body, m.find() && Long.parseLong(m.group(1)) >= before && Long.parseLong(m.group(1)) <= System.currentTimeMillis());
		// the start's one-time message sends the first visit to the login page
		String page = app.gate("bean=sipadmin.web.ServerInvoker&_wn=w2");
		assertTrue(page, page.contains("Activate License"));
		// with the message shown, and handed on to the whole window (the page is in the content frame)
		assertTrue(page, page.contains("Login&message=") && !page.contains("display:none"));
		// The message is used up, so the second visit gets the menu page.
		page = app.gate("bean=sipadmin.web.ServerInvoker&_wn=w2");
		assertEquals(page, 200, app.status);
		assertTrue(page, page.contains("addSidemenuCategoryItem"));
	}

	@Test
	public void activationReachesTheLicenceClientWhichRefuses() throws Exception {
		String page = app.post("bean", "sipadmin.web.InputLicense", "reenter", "true", "licensetype", "1",
				"licensekey1", "AAAA", "licensekey2", "BBBB", "licensekey3", "CCCC");
		// A key with no licence behind it is refused with WRONG_LICENSE.
		assertTrue(page, page.contains(com.galvetix.sipadmin.web.InputLicense.WRONG_LICENSE));
		app.login("w3");
		page = app.gate("bean=sipadmin.web.Reactivate&_wn=w3");
		assertEquals(page, 200, app.status);
		assertTrue(page, page.contains("Galvetix.License") && page.contains("lic();"));
		// as lic() does: the form's state (the agreement to confirm, a Product ID to ask for), then the activation
		String form = app.post("bean", "license.form.LicenseBean", "type", "bss");
		assertEquals(form, 200, app.status);
		assertTrue(form, form.contains("\"eula\":\"License Agreement") && form.contains("\"newPid\":true"));
		String answer = app.post("bean", "license.form.LicenseBean", "type", "bss", "op", "activate", "pid", "1234-5678");
		assertEquals(200, app.status);
		// The licence client's refusal is handed back unchanged.
		assertEquals(com.galvetix.license.LicenseClient.REFUSED, answer);
	}
}
