package com.galvetix.sipadmin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Test harness: the exploded war (a copy of it, so each test has its own work folder) in an embedded Jetty 9.4 on
 * a free loopback port, at /sip, with JSP support; a browser-like client that keeps its session cookie.
 */
public class WebAppServer implements AutoCloseable {
	/**
	 * The private copy of the exploded war that Jetty serves. Each instance makes its own under
	 * the system temp folder.
	 */
	public final Path root;
	/** The settings root of this copy, WEB-INF/work/sv. */
	public final Path sv;
	public final int sipPort;
	private final Server server;
	private final CookieManager cookies = new CookieManager();
	/**
	 * status, body and headers describe only the last request, and every call overwrites them. One
	 * instance therefore serves one request at a time.
	 */
	public int status;
	public String body;
	public Map<String, List<String>> headers;
	/**
	 * Set by login and sent by postBean. If postBean runs before login, it hands null to
	 * URLEncoder.encode, which throws NullPointerException.
	 */
	private String wn, sst;

	public WebAppServer() throws Exception {
		// Relative to the working directory unless the webapp.dir system property is set.
		Path war = Paths.get(System.getProperty("webapp.dir", "target/sip"));
		root = Files.createTempDirectory("sipadmin");
		copy(war, root);
		// this test's own ports: the SIP server, the HSQLDB server and the management client
		sipPort = freePort(true);
		sv = root.resolve("WEB-INF/work/sv");
		// The war must contain WEB-INF/work/sv/sv.properties; otherwise Files.newInputStream
		// throws NoSuchFileException.
		Properties p = load(sv.resolve("sv.properties"));
		p.setProperty("net.sip.port.local", Integer.toString(sipPort));
		// A TCP port, unlike the UDP SIP port above.
		p.setProperty("embedded.port", Integer.toString(freePort(false)));
		// Properties.store drops the file's own comments and key order and writes a date comment
		// line.
		try (OutputStream out = Files.newOutputStream(sv.resolve("sv.properties"))) {
			p.store(out, null);
		}
		// k is random in 0..1999, so the port is 20000 + 16k, for example 20080 for k = 5, at most
		// 51984. It is never tested to be free. A system property is JVM-wide, so a second
		// instance overwrites it.
		int manage = 20000 + new java.util.Random().nextInt(2000) * 16;
		System.setProperty("com.galvetix.sipadmin.SipAdminBase.MANAGE_PORT", Integer.toString(manage));
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		// Port 0 lets Jetty pick a free port at start; url() reads the port actually bound.
		connector.setPort(0);
		server.addConnector(connector);
		// AnnotationConfiguration makes Jetty find and run ServletContainerInitializers, such as
		// the JSP initializer of apache-jsp.
		Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
				"org.eclipse.jetty.annotations.AnnotationConfiguration");
		WebAppContext ctx = new WebAppContext(root.toString(), "/sip");
		// Of the container's jars, only those named like apache-jsp*.jar are scanned.
		ctx.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/[^/]*apache-jsp.*\\.jar$");
		// Puts TestSession, StartReason and the harness beans on the web app's classpath. The path
		// is relative to the working directory.
		ctx.setExtraClasspath(new File("target/test-classes").getAbsolutePath());
		server.setHandler(ctx);
		server.start();
	}

	/**
	 * The socket closes on return, so the port is free only at that moment. Another process may
	 * bind it before the server does.
	 */
	static int freePort(boolean udp) throws IOException {
		if (udp) {
			try (java.net.DatagramSocket ds = new java.net.DatagramSocket(0)) {
				return ds.getLocalPort();
			}
		}
		try (java.net.ServerSocket ss = new java.net.ServerSocket(0)) {
			return ss.getLocalPort();
		}
	}

	static void copy(final Path from, final Path to) throws IOException {
		Files.walkFileTree(from, new SimpleFileVisitor<Path>() {
			public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes a) throws IOException {
				// Separators are normalised so the check also matches on Windows. The copy has no
				// common/js/dojo.
				if (from.relativize(dir).toString().replace('\\', '/').equals("common/js/dojo")) {
					return FileVisitResult.SKIP_SUBTREE;
				}
				// For the root itself, relativize gives an empty path, and resolve returns the
				// existing temp folder.
				Files.createDirectories(to.resolve(from.relativize(dir).toString()));
				return FileVisitResult.CONTINUE;
			}

			public FileVisitResult visitFile(Path file, BasicFileAttributes a) throws IOException {
				Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
				return FileVisitResult.CONTINUE;
			}
		});
	}

	public String url(String path) {
		// Valid only after server.start(); before that the connector has no bound port.
		return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/sip/" + path;
	}

	/** GET gate?query; sets status, body and headers. */
	public String gate(String query) throws IOException {
		return request("gate?" + query, null);
	}

	/** POST gate with the name/value pairs url-encoded. */
	public String post(String... nameValues) throws IOException {
		StringBuilder sb = new StringBuilder();
		// A trailing name without a value is dropped: post("a", "1", "b") sends "a=1".
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			sb.append(i == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return request("gate", sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Opens the login scope "sipadmin" for window wn as a successful admin Login does; returns the sync token. */
	public String login(String wn) throws IOException {
		this.wn = wn;
		return sst = gate("bean=sipadmin.web.TestSession&_wn=" + wn);
	}

	/** POST to the bean sipadmin.web.&lt;bean&gt; in the window last logged in, with its sync token; the page must answer 200. */
	public String postBean(String bean, String... nameValues) throws IOException {
		// The first six slots hold bean, _wn and sst; the caller's pairs follow.
		String[] a = new String[nameValues.length + 6];
		a[0] = "bean";
		a[1] = "sipadmin.web." + bean;
		a[2] = "_wn";
		a[3] = wn;
		a[4] = "sst";
		a[5] = sst;
		System.arraycopy(nameValues, 0, a, 6, nameValues.length);
		String page = post(a);
		// The page body is the assertion message, so a failure shows what came back.
		org.junit.Assert.assertEquals(page, 200, status);
		return page;
	}

	/** Starts the SIP server stand-in through the tool's own start path, behind the licence check. */
	public boolean startServer() throws IOException {
		return "true".equals(gate("bean=sipadmin.web.TestSession&operation=startserver"));
	}

	/** POST gate as multipart/form-data: the file part fileField (fileName, content), then the name/value pairs. */
	public String upload(String fileField, String fileName, byte[] content, String... nameValues) throws IOException {
		String boundary = "----sipadmintest" + System.nanoTime();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			// Names and values go out unencoded and must not contain quotes or CR/LF. The text
			// parts come first and the file part last.
			b.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + nameValues[i] + "\"\r\n\r\n"
					+ nameValues[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		b.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		b.write(content);
		b.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return request("gate", b.toByteArray(), "multipart/form-data; boundary=" + boundary);
	}

	public String request(String path, byte[] form) throws IOException {
		return request(path, form, "application/x-www-form-urlencoded");
	}

	public String request(String path, byte[] form, String contentType) throws IOException {
		URL u = new URL(url(path));
		HttpURLConnection c = (HttpURLConnection) u.openConnection();
		// A redirect is not followed, so a 3xx shows in status and headers.
		c.setInstanceFollowRedirects(false);
		// HttpURLConnection reads no CookieManager unless one is installed as the default
		// CookieHandler, so the cookies are added by hand.
		Map<String, List<String>> sent = cookies.get(toUri(u), c.getRequestProperties());
		for (Map.Entry<String, List<String>> e : sent.entrySet()) {
			for (String v : e.getValue()) {
				c.addRequestProperty(e.getKey(), v);
			}
		}
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form);
			}
		}
		status = c.getResponseCode();
		headers = c.getHeaderFields();
		cookies.put(toUri(u), headers);
		// getInputStream throws for status 400 and up. The error stream may be null, which gives
		// an empty body.
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (in != null) {
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0; ) {
				buf.write(b, 0, n);
			}
			in.close();
		}
		return body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	private static java.net.URI toUri(URL u) throws IOException {
		try {
			return u.toURI();
		} catch (java.net.URISyntaxException e) {
			throw new IOException(e);
		}
	}

	/** A properties file, e.g. of the test's own work folder. */
	public static Properties load(Path file) throws IOException {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(file)) {
			p.load(in);
		}
		return p;
	}

	/** The text of a page's message element, "" when it has none. */
	public static String message(String page) {
		// Only the first message element is read, and only up to its first '<', so nested markup
		// cuts the text.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("class=\"message\"[^>]*>([^<]*)").matcher(page);
		return m.find() ? m.group(1).trim() : "";
	}

	public void close() throws Exception {
		server.stop();
	}
}
