package com.galvetix.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Base of every request bean. GateServlet creates one per request (and per go() step), binds the request,
 * the response and the shared parameter map, then calls init() and execMain(); exec() returning true shows
 * the bean's page /jsp/&lt;bean name as path&gt;.jsp.
 */
public class Bean {
	/** Runs when the application stops (GateServlet destroyed or the JVM exits). */
	public static interface ShutdownHook {
		void cleanup();
	}

	/**
	 * Request attribute that holds the bean while its page is shown; getBean reads it.
	 */
	static final String BEAN_ATTRIBUTE = "com.galvetix.web.Bean";

	/** log4j configuration of the application. */
	public static Properties propLog = new Properties();
	public static Logger out = Logger.getLogger("com.galvetix.web");

	/**
	 * The current folder until GateServlet.init sets the web application's real path.
	 */
	static String rootPath = new File(".").getAbsolutePath();
	/**
	 * Kept when the application runs in the root context.
	 */
	static String appName = "sip";
	static final List shutdownHooks = new ArrayList();

	private GateServlet servlet;
	private HttpServletRequest request;
	private HttpServletResponse response;
	private HashMap params = new HashMap();
	private String beanName;
	String checkScope;
	int depth;

	public static Bean getBean(HttpServletRequest request, HttpServletResponse response) {
		return (Bean) request.getAttribute(BEAN_ATTRIBUTE);
	}

	/** The web application's root folder. */
	public static String rootPath() {
		return rootPath;
	}

	/** The application's work folder, WEB-INF/work. */
	public static String workPath() {
		return rootPath + "/WEB-INF/work";
	}

	public static String getAppName() {
		return appName;
	}

	public static String getProperty(String key, String def) {
		return System.getProperty(key, def);
	}

	public static void setShutdownHook(ShutdownHook hook) {
		synchronized (shutdownHooks) {
			shutdownHooks.add(hook);
		}
	}

	/**
	 * Copies and clears under the lock, so each hook runs once even though destroy() and the JVM
	 * hook both call this. cleanup() then runs without holding the lock.
	 */
	static void runShutdownHooks() {
		List hooks;
		synchronized (shutdownHooks) {
			hooks = new ArrayList(shutdownHooks);
			shutdownHooks.clear();
		}
		for (int i = 0; i < hooks.size(); i++) {
			try {
				((ShutdownHook) hooks.get(i)).cleanup();
			} catch (Throwable t) {
				// A failing hook is logged and the remaining hooks still run.
				out.error("shutdown hook", t);
			}
		}
	}

	static void loadLogProperties(File file) {
		// A missing file leaves propLog empty, and GateServlet then skips the log4j configuration.
		if (!file.isFile()) {
			return;
		}
		try (InputStream in = new FileInputStream(file)) {
			propLog.load(in);
		} catch (IOException e) {
			out.error("", e);
		}
	}

	void bind(GateServlet servlet, HttpServletRequest request, HttpServletResponse response, HashMap params,
			String beanName, int depth) {
		this.servlet = servlet;
		this.request = request;
		this.response = response;
		// The map is shared, not copied: go() passes it on, so parameters set here are seen by the
		// next bean.
		this.params = params;
		this.beanName = beanName;
		this.depth = depth;
	}

	public void init() {
	}

	/** Checks nothing here; WindowScopeBean checks the scope set by setCheckScope. */
	protected boolean execMain() throws IOException {
		return exec();
	}

	/** @return true to show the bean's page, false when the response is already handled. */
	protected boolean exec() throws IOException {
		// A bean that does not override exec() answers 404.
		sendError(HttpServletResponse.SC_NOT_FOUND);
		return false;
	}

	/** Runs the bean named by next ("sipadmin.web.X[&amp;k=v...]") in this request, with the same parameters. */
	public void go(String next) throws IOException {
		// depth + 1 lets dispatch stop a chain of go() calls that passes its limit.
		GateServlet.dispatch(servlet, request, response, params, next, depth + 1);
	}

	public String getBeanName() {
		return beanName;
	}

	public GateServlet getServlet() {
		return servlet;
	}

	public void setCheckScope(String scope) {
		this.checkScope = scope;
	}

	public String getParam(String name, String def) {
		Object value = params.get(name);
		// Uploads are returned only by getFileDataParam, so here they count as absent.
		if (value == null || value instanceof FileData) {
			return def;
		}
		return toStringValue(value, name);
	}

	public String getParam(String name) {
		return getParam(name, null);
	}

	public void setParam(String name, String value) {
		params.put(name, value);
	}

	public void removeParam(String name) {
		params.remove(name);
	}

	/** Name to String, String[] (repeated parameter) or FileData (uploaded file). */
	public HashMap getParams() {
		return params;
	}

	public String toStringValue(Object value, String name) {
		if (value instanceof String[]) {
			String[] values = (String[]) value;
			// A repeated parameter gives its first value; an empty array gives "".
			return values.length > 0 ? values[0] : "";
		}
		return value == null ? null : value.toString();
	}

	public FileData getFileDataParam(String name, FileData def) throws IOException {
		Object value = params.get(name);
		return value instanceof FileData ? (FileData) value : def;
	}

	public FileData getFileDataParam(String name) throws IOException {
		return getFileDataParam(name, null);
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public PrintWriter getWriter() throws IOException {
		return response.getWriter();
	}

	public OutputStream getOutputStream() throws IOException {
		return response.getOutputStream();
	}

	public void sendError(int code) throws IOException {
		response.sendError(code);
	}

	public Object getSessionValue(String key) {
		// Passing false means reading never creates a session.
		HttpSession session = request.getSession(false);
		return session == null ? null : session.getAttribute(key);
	}

	public void setSessionValue(String key, Object value) {
		// Creates the session when there is none.
		request.getSession(true).setAttribute(key, value);
	}

	public void removeSessionValue(String key) {
		HttpSession session = request.getSession(false);
		if (session != null) {
			session.removeAttribute(key);
		}
	}

	/** Checks the Basic Authorization header; on a mismatch asks for credentials with 401 and returns false. */
	public boolean execBasicAuthentication(String user, String pwd, String realm) throws IOException {
		String auth = request.getHeader("Authorization");
		// The scheme is compared case-insensitively; 6 is the length of "Basic ".
		if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
			try {
				// The header carries Base64 of "user:password"; a malformed value throws and falls
				// through to the 401.
				String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
				if (pair.equals(user + ":" + pwd)) {
					return true;
				}
			} catch (IllegalArgumentException e) {
				// not Base64: ask again
			}
		}
		// The challenge header has to be set before sendError commits the response.
		response.setHeader("WWW-Authenticate", "Basic realm=\"" + realm + "\"");
		sendError(HttpServletResponse.SC_UNAUTHORIZED);
		return false;
	}
}
