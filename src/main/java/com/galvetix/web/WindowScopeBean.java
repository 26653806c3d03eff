package com.galvetix.web;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A bean whose login scopes and sync token belong to the browser window named by the request parameter "_wn",
 * so that several windows of one HTTP session keep their own logins.
 */
public class WindowScopeBean extends Bean {
	static final String WINDOW_PARAM = "_wn";
	static final String WINDOW_SESSIONS = "com.galvetix.web.WindowSession";
	private static final Pattern WINDOW_NAME = Pattern.compile("[A-Za-z0-9_\\-]{1,64}");
	private static final SecureRandom RANDOM = new SecureRandom();

	/** A bean that set a scope runs only for a window logged in to it; otherwise Login shows with error=1. */
	protected boolean execMain() throws IOException {
		// A bean that set no scope is not checked.
		if (checkScope != null && !hasScope(checkScope)) {
			String op = getParam("operation", "");
			// An operation starting with "~" gets 403 rather than the login page.
			if (op.startsWith("~")) {
				sendError(HttpServletResponse.SC_FORBIDDEN);
			} else {
				setParam("error", "1");
				// Login runs in this same request with error=1 and the same parameters.
				go("sipadmin.web.Login");
			}
			return false;
		}
		return super.execMain();
	}

	public String getWindowNameParam() {
		return getParam(WINDOW_PARAM, null);
	}

	public boolean isWindowSessionNameString(String name) {
		return name != null && WINDOW_NAME.matcher(name).matches();
	}

	public Hashtable getWindowSessionHashtable() {
		HttpSession session = getRequest().getSession(false);
		return session == null ? null : (Hashtable) session.getAttribute(WINDOW_SESSIONS);
	}

	/** The window session of this request's window (a request without a window name uses the name ""). */
	public WindowSession getWindowSession(boolean create) {
		String name = getWindowNameParam();
		if (name == null) {
			// All requests without "_wn" share the window session stored under "".
			name = "";
		}
		Hashtable table = getWindowSessionHashtable();
		if (table == null) {
			if (!create) {
				return null;
			}
			HttpSession session = getRequest().getSession(true);
			// Checked again under the session lock so two parallel requests cannot each install a
			// table and lose one window's login.
			synchronized (session) {
				table = (Hashtable) session.getAttribute(WINDOW_SESSIONS);
				if (table == null) {
					table = new Hashtable();
					session.setAttribute(WINDOW_SESSIONS, table);
				}
			}
		}
		// The get and the put happen under the table lock, so each name maps to exactly one
		// WindowSession.
		synchronized (table) {
			WindowSession ws = (WindowSession) table.get(name);
			if (ws == null && create) {
				ws = new WindowSession();
				table.put(name, ws);
			}
			return ws;
		}
	}

	public void login(String scope) throws IOException {
		WindowSession ws = getWindowSession(true);
		synchronized (ws) {
			ws.scopes.add(scope);
		}
	}

	public void logout(String scope) {
		WindowSession ws = getWindowSession(false);
		if (ws != null) {
			logout(scope, ws);
		}
	}

	public void logout(String scope, WindowSession ws) {
		synchronized (ws) {
			ws.scopes.remove(scope);
			// Logging out of the last scope also drops the sync token.
			if (ws.scopes.isEmpty()) {
				ws.syncToken = null;
			}
		}
	}

	public boolean hasScope(String scope) throws IOException {
		WindowSession ws = getWindowSession(false);
		if (ws == null) {
			return false;
		}
		synchronized (ws) {
			return ws.scopes.contains(scope);
		}
	}

	public void initSyncToken() throws IOException {
		WindowSession ws = getWindowSession(true);
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// OR with 0x100 and then substring(1) pads each byte to two hex digits: 0x0a gives
			// "10a", then "0a". 16 bytes make 32 characters.
			sb.append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
		}
		// Replaces any earlier token of this window.
		ws.syncToken = sb.toString();
	}

	public String getSyncToken() {
		WindowSession ws = getWindowSession(false);
		return ws == null || ws.syncToken == null ? "" : ws.syncToken;
	}

	/** Compares the "sst" parameter with the window's token; on a mismatch answers 403 and returns false. */
	public boolean checkSyncToken() throws IOException {
		String token = getSyncToken();
		// An empty token never matches, so a window without a token always gets 403.
		if (token.length() > 0 && token.equals(getParam("sst", ""))) {
			return true;
		}
		sendError(HttpServletResponse.SC_FORBIDDEN);
		return false;
	}
}
