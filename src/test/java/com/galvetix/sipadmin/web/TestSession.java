package com.galvetix.sipadmin.web;

import java.io.IOException;
import java.lang.reflect.Method;

import com.galvetix.sipadmin.LoginInfo;
import com.galvetix.sipadmin.SipAdminBase;

/**
 * Test code only (loaded into the test's web app from target/test-classes): opens the login scope for the
 * caller's window the way a successful Login does (there is no licence, so Login refuses), and starts the SIP
 * server stand-in through the tool's own start path, behind the licence check that refuses it.
 * Answers text: the sync token, or whether the server runs.
 */
public class TestSession extends SipAdminBase {
	protected boolean exec() throws IOException {
		String op = getParam("operation", "login");
		String answer;
		if ("startserver".equals(op)) {
			answer = Boolean.toString(startBehindLicenceCheck());
		} else {
			// Defaults to Login.USERID when no userid is given.
			String user = getParam("userid", Login.USERID);
			String domain = getParam("domain", "");
			login("sipadmin");
			// With a domain, the LoginInfo carries it, and it is set for the session and for
			// processing. Without one, the session also gets "SIPSERVER^^ADMIN" = "true".
			if (domain.length() > 0) {
				setSessionValue(LoginInfo.SESSION_KEY, new LoginInfo(user, domain));
				setSessionDomain(domain);
				setProcessDomainParam(domain);
			} else {
				setSessionValue(LoginInfo.SESSION_KEY, new LoginInfo(user));
				setSessionValue("SIPSERVER^^ADMIN", "true");
			}
			// The token is made after the session values are set. postBean sends it back as sst.
			initSyncToken();
			answer = getSyncToken();
		}
		getResponse().setContentType("text/plain");
		getWriter().print(answer);
		return false;
	}

	private static boolean startBehindLicenceCheck() throws IOException {
		synchronized (SipAdminBase.class) {
			// prepareServer runs only when no server is active. If it returns false, nothing
			// starts and the answer is whether a server runs.
			if (!isServerActive() && prepareServer()) {
				try {
					if (memoryModel() == 1) {
						call("execInprocessSipServer", new Class[0]);
					} else {
						call("execSipServerSub", new Class[] {String.class, String.class},
								getRunningPropertiesFileName(), getServerRootDir());
					}
				} catch (Exception e) {
					throw new IOException(e);
				}
			}
			return isServerActive();
		}
	}

	/**
	 * A null target works because the methods are static. invoke wraps their exceptions in
	 * InvocationTargetException, which the caller turns into IOException.
	 */
	private static void call(String name, Class[] types, Object... args) throws Exception {
		Method m = SipAdminBase.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		m.invoke(null, args);
	}
}
