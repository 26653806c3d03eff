/*
 * Serves each request by turning its parameters into one shared map, choosing a bean class by
 * name, running it and forwarding to its JSP. service builds the map (plain values plus uploads
 * copied to temporary files), and dispatch parses an optional "&k=v" tail into the same map before
 * running the bean. Bean.go re-enters dispatch one level deeper, so chained beans see every
 * earlier parameter. init sets Bean's root path and application name; only when an initializer is
 * configured does it also set up logging, the shutdown hook and the initializer call, and destroy
 * checks the same condition.
 */
package com.galvetix.web;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.apache.log4j.PropertyConfigurator;

/**
 * The single entry of the application: the request parameter "bean" (or the init-param "bean") names the bean,
 * "sipadmin.web.X" being the class com.galvetix.sipadmin.web.X. At start the class named by the init-param
 * "initializer" gets its static initialize(GateServlet) called.
 */
public class GateServlet extends HttpServlet {
	/**
	 * The greatest depth dispatch accepts: steps 0 through 32, so 33 beans in one request; a
	 * deeper go() throws an IOException that service answers with 500.
	 */
	private static final int MAX_CHAIN = 32;
	private static final String DEFAULT_BEAN = "sipadmin.web.Login";

	public void init() throws ServletException {
		String root = getServletContext().getRealPath("/");
		// getRealPath can return null, for example when the application is not unpacked, and
		// rootPath then keeps its default of the current folder.
		if (root != null) {
			Bean.rootPath = new File(root).getAbsolutePath();
		}
		String ctx = getServletContext().getContextPath();
		// The root context has the path "", so appName stays "sip" there; "/admin" gives "admin".
		if (ctx.length() > 1) {
			Bean.appName = ctx.substring(1);
		}
		String initializer = getInitParameter("initializer");
		// Without an initializer, logging is not configured, no JVM shutdown hook is registered
		// and destroy does not run the hooks either.
		if (initializer == null) {
			return;
		}
		Bean.loadLogProperties(new File(Bean.rootPath, "WEB-INF/classes/log4j.properties"));
		for (Iterator it = Bean.propLog.stringPropertyNames().iterator(); it.hasNext(); ) {
			String key = (String) it.next();
			// Relative log file names are placed under the work folder, e.g. "log/app.log" becomes
			// <root>/WEB-INF/work/log/app.log.
			if (key.endsWith(".File") && !new File(Bean.propLog.getProperty(key)).isAbsolute()) {
				Bean.propLog.setProperty(key, Bean.workPath() + "/" + Bean.propLog.getProperty(key));
			}
		}
		if (!Bean.propLog.isEmpty()) {
			PropertyConfigurator.configure(Bean.propLog);
		}
		// Both this JVM hook and destroy call runShutdownHooks; it empties the hook list as it
		// takes it, so whichever runs second finds nothing to run.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				Bean.runShutdownHooks();
			}
		});
		try {
			Class.forName(initializer).getMethod("initialize", GateServlet.class).invoke(null, this);
		} catch (Throwable t) {
			Bean.out.error("initializer " + initializer + " failed", t);
		}
	}

	public void destroy() {
		if (getInitParameter("initializer") != null) {
			Bean.runShutdownHooks();
		}
	}

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Set before the first parameter is read, otherwise the container decodes parameters with
		// its own default charset.
		if (request.getCharacterEncoding() == null) {
			request.setCharacterEncoding("UTF-8");
		}
		HashMap params = new HashMap();
		for (Enumeration e = request.getParameterNames(); e.hasMoreElements(); ) {
			String name = (String) e.nextElement();
			String[] values = request.getParameterValues(name);
			// A single value is stored as a String and repeated ones as String[], the two shapes
			// Bean.getParam and toStringValue handle.
			params.put(name, values.length == 1 ? (Object) values[0] : values);
		}
		String contentType = request.getContentType();
		if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
			// Uploaded files are stored under the part's field name, replacing any plain value of
			// that name.
			readFileParts(request, params);
		}
		String name = getInitParameter("bean");
		if (name == null) {
			// A repeated "bean" parameter is a String[] and falls back to the Login bean, just as
			// a missing one does.
			name = (String) (params.get("bean") instanceof String ? params.get("bean") : DEFAULT_BEAN);
		}
		try {
			dispatch(this, request, response, params, name, 0);
		} catch (Throwable t) {
			Bean.out.error("bean " + name, t);
			// Once output is committed a status can no longer be sent, so the failure is only
			// logged.
			if (!response.isCommitted()) {
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		} finally {
			// Runs after the bean and its page have finished, whether they succeeded or not, and
			// removes each uploaded temporary file.
			deleteUploads(params);
		}
	}

	private static void readFileParts(HttpServletRequest request, HashMap params) throws IOException, ServletException {
		for (Iterator it = request.getParts().iterator(); it.hasNext(); ) {
			Part part = (Part) it.next();
			String fileName = part.getSubmittedFileName();
			if (fileName == null) {
				continue;
			}
			// Backslashes become slashes so that a full client path such as "C:\dir\a.csv" reduces
			// to "a.csv"; an empty name means a file input left blank.
			fileName = new File(fileName.replace('\\', '/')).getName();
			if (fileName.length() == 0) {
				continue;
			}
			File dir = ParamUtil.getTempFileDir();
			dir.mkdirs();
			File file = File.createTempFile("upload", ".tmp", dir);
			// Part.write takes a name under the container's own temp folder (Jetty joins even an absolute one)
			try (InputStream in = part.getInputStream()) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			params.put(part.getName(), new FileData(file, fileName));
		}
	}

	private static void deleteUploads(HashMap params) {
		for (Iterator it = params.values().iterator(); it.hasNext(); ) {
			Object value = it.next();
			if (value instanceof FileData && ((FileData) value).getFile().exists()) {
				((FileData) value).getFile().delete();
			}
		}
	}

	/**
	 * Runs the bean named by spec ("[bean=]sipadmin.web.X[&amp;k=v...]", the pairs URL-encoded) and shows its page
	 * when exec() asks for it.
	 */
	static void dispatch(GateServlet servlet, HttpServletRequest request, HttpServletResponse response, HashMap params,
			String spec, int depth) throws IOException {
		if (depth > MAX_CHAIN) {
			throw new IOException("bean chain too long: " + spec);
		}
		if (spec.startsWith("bean=")) {
			spec = spec.substring(5);
		}
		// E.g. "bean=sipadmin.web.Login&error=1" gives the bean "sipadmin.web.Login" and puts
		// error = "1" into params.
		String[] parts = spec.split("&");
		String name = parts[0];
		for (int i = 1; i < parts.length; i++) {
			int eq = parts[i].indexOf('=');
			// A pair without '=' or with an empty name is skipped; decoded pairs overwrite values
			// already in the map.
			if (eq > 0) {
				params.put(URLDecoder.decode(parts[i].substring(0, eq), "UTF-8"),
						URLDecoder.decode(parts[i].substring(eq + 1), "UTF-8"));
			}
		}
		Bean bean = newBean(name);
		if (bean == null) {
			// An unknown, malformed or non-bean name answers 404 instead of throwing.
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		bean.bind(servlet, request, response, params, name, depth);
		bean.init();
		if (bean.execMain()) {
			// Stored so that the JSP can fetch this bean through Bean.getBean.
			request.setAttribute(Bean.BEAN_ATTRIBUTE, bean);
			try {
				// Dots become slashes: "sipadmin.web.Login" forwards to
				// /jsp/sipadmin/web/Login.jsp.
				request.getRequestDispatcher("/jsp/" + name.replace('.', '/') + ".jsp").forward(request, response);
			} catch (ServletException e) {
				throw new IOException(e);
			}
		}
	}

	private static Bean newBean(String name) {
		// Only letters, digits, '_' and '.' pass, so the name stays a class name under the
		// com.galvetix prefix.
		if (!name.matches("[A-Za-z0-9_.]+")) {
			return null;
		}
		try {
			// The class is loaded without running static initializers; they run at newInstance,
			// once the class is known to be a concrete Bean.
			Class c = Class.forName("com.galvetix." + name, false, GateServlet.class.getClassLoader());
			if (!Bean.class.isAssignableFrom(c) || Modifier.isAbstract(c.getModifiers())) {
				return null;
			}
			// Needs a public no-argument constructor; any other failure is logged and gives null.
			return (Bean) c.getConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			return null;
		} catch (Exception e) {
			Bean.out.error("bean " + name, e);
			return null;
		}
	}
}
