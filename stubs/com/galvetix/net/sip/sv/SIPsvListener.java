/*
 * Runs a UDP SIP server in imitation of the real one. start() loads the dial-plan rules and the
 * user, registrar and block plug-ins, binds the port, and schedules the registrar's keep-alive
 * refresh. request() turns away blocked sources. Otherwise it matches the dial plan and hands the
 * request to management, register or an OPTIONS answer, or proxies it with a Via carrying BRANCH.
 * response() recognises that Via, removes it, and sends the answer on to the next Via's
 * received/rport. INVITE dialogs are kept in the shared sessions map and rule matches in the
 * matches list, each used under its own lock. The management commands read both.
 */
package com.galvetix.net.sip.sv;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.Logging;
import com.galvetix.common.ProductInfo;
import com.galvetix.net.AddrPort;
import com.galvetix.net.block.BlockDatabaseInterface;
import com.galvetix.net.block.BlockSqlDatabase;
import com.galvetix.net.sip.SIPaddrPort;
import com.galvetix.net.sip.SIPpacket;
import com.galvetix.net.sip.common.SIPlistener;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.net.sip.sv.registrar.RegisteredDBCanNotOpenException;
import com.galvetix.net.sip.sv.registrar.RegisteredRecord;
import com.galvetix.net.sip.sv.registrar.keepalive.KeepAliverDatabase;
import com.galvetix.net.sip.ua.register.registerClientThread;
import com.galvetix.net.sip.util.Util;
import com.galvetix.net.usrdir.UserDir;
import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.sipadmin.Rule;
import com.galvetix.sipadmin.RuleTable;
import com.galvetix.str.StrEscape;
import com.galvetix.str.StrParse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the SIP server (not the maker's code), over UDP. It loads the plug-ins the settings name
 * (net.usrdir.plugins, net.registrar.plugins, net.block.database.plugin, else the built-in BlockSqlDatabase),
 * runs each request through the dial plan (path.work/etc/dialplan.tbl, then RuleTable.defaultRules) and keeps the last
 * dialplan.debug.record matches; REGISTER goes to the registrar plug-in (digest checked against the user
 * plug-in when net.auth[.&lt;domain&gt;].request asks for it and the rule does not say $auth=false);
 * OPTIONS is answered; other requests are proxied (stateless, Record-Route) to the registered contact,
 * INVITE dialogs being kept as the session table. Ended sessions, error answers and blocked requests go to the
 * day logs (daylog) that the tool's log pages read. Management answers (built-in commands):
 * <ul>
 * <li>info: "key:value" lines (server-product, server-ver, session-active, registered, interface, mirroring-*)</li>
 * <li>sessionlist -i &lt;start&gt; &lt;count&gt;|-C &lt;n&gt; &lt;METHOD&gt; from,to,hhmm,hhmm,status: the count (-C), or one line
 * a session "id,method,status,from,to,yyyy/MM/dd HH:mm:ss,call-id"; session -k &lt;id&gt;: "session &lt;id&gt;" then
 * "key:value" lines; disconnect -k &lt;id&gt;: BYE to both sides</li>
 * <li>rulematchlist: a line a match "no,yyyy/MM/dd HH:mm:ss,rule,method,from,to,source"; rulematchrecord &lt;no&gt;</li>
 * <li>update env|domain|mirror|policy|rule, shutdown, blockctrl, blockstat, certinfo, changerole 0|1 (primary|secondary),
 * authrealm, updatedhcp, pnmanage/ofmanage stat</li>
 * </ul>
 */
public class SIPsvListener extends SIPlistener {
	public static final String PLUGINS_PKG_SV = "com.galvetix.net.sip.sv.management.plugins";
	static final String BRANCH = "z9hG4bKsv";
	static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	public static SIPsvListener listener;

	public UserDir userDir;
	public dbinfo.RegisteredDB2 registrar;
	public BlockDatabaseInterface block;
	public final long started = System.currentTimeMillis();

	Timer timer;
	KeepAliverDatabase kadb;
	ArrayList<Rule> rules = new ArrayList<Rule>();
	final LinkedList<String[]> matches = new LinkedList<String[]>();
	int matchNo;
	final LinkedHashMap<String, Session> sessions = new LinkedHashMap<String, Session>();
	int sessionNo;
	boolean primary;

	/** An INVITE dialog. */
	static class Session {
		int id, code;
		String callid, from, to, fromHeader, toHeader, status = "Calling";
		long start = System.currentTimeMillis(), talk, cseq;
		AddrPort caller, callee;
		String callerContact, calleeContact, rule, reason, uacAgent, uasAgent;
	}

	public SIPsvListener(Envrnmt env, Logging log) {
		super(env, log);
		listener = this;
	}

	/** Opens the plug-ins and the port; RegisteredDBCanNotOpenException when the registrar fails. */
	public void start() throws Exception {
		primary = env.getFlag("net.sip.mirroring.primary", true);
		loadRules();
		userDir = (UserDir) plugin("net.usrdir.plugins");
		if (userDir != null) userDir.init(env, log);
		registrar = (dbinfo.RegisteredDB2) plugin("net.registrar.plugins");
		try {
			if (registrar != null) registrar.init(env.pr, log, loglevel);
		} catch (Exception e) {
			throw new RegisteredDBCanNotOpenException(e.toString());
		}
		block = (BlockDatabaseInterface) plugin("net.block.database.plugin");
		if (block == null) block = new BlockSqlDatabase();
		try {
			block.init(env, log);
		} catch (Throwable t) {
			throw new Exception(t);
		}
		block.start();
		try {
			super.start();
		} catch (Exception e) {
			close(); // the port is taken: the plug-ins opened above end with it
			throw e;
		}
		kadb = new KeepAliverDatabase(socket);
		long every = env.getInt("net.registrar.keepalive.interval", 30) * 1000L;
		timer = new Timer("sv-keepalive", true);
		timer.schedule(new TimerTask() {
			public void run() {
				try {
					if (registrar != null) registrar.refresh(kadb);
				} catch (Exception e) {
					log.println(e, loglevel, 8);
				}
			}
		}, every, every);
		log.println("sv: listening on " + socket.getLocalSocketAddress(), loglevel, 1);
	}

	public void close() {
		super.close();
		if (timer != null) timer.cancel();
		try {
			if (registrar != null) registrar.close();
			if (userDir != null) userDir.close();
		} catch (Exception e) {
			log.println(e, loglevel, 8);
		}
		if (block != null) block.toDie();
	}

	Object plugin(String key) throws Exception {
		String c = env.getStrTrim(key);
		if (c == null || c.length() == 0) return null;
		return Class.forName(c.split(",")[0].trim()).newInstance();
	}

	protected String[] pluginPackages() {
		return new String[] {env.getStr("mng.plugins.pkg"), PLUGINS_PKG_SV, PLUGINS_PKG};
	}

	// ---------------------------------------------------------------- dial plan

	void loadRules() throws Exception {
		ArrayList<Rule> r = new ArrayList<Rule>();
		File f = new File(env.getStr("path.work", ".") + "/etc/dialplan.tbl");
		if (f.isFile()) {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
			try {
				StringBuilder sb = null;
				for (String l; (l = br.readLine()) != null;) {
					int pos = StrEscape.seek(l, '#');
					if (pos >= 0) l = l.substring(0, pos);
					if (l.trim().length() == 0) continue;
					if (l.charAt(0) == ' ' || l.charAt(0) == '\t') {
						if (sb != null) sb.append(l.trim());
						continue;
					}
					addRule(r, sb);
					sb = new StringBuilder(l.trim());
				}
				addRule(r, sb);
			} finally {
				br.close();
			}
		}
		for (String d : RuleTable.defaultRules) addRule(r, new StringBuilder(d));
		rules = r;
	}

	static void addRule(ArrayList<Rule> r, StringBuilder sb) {
		try {
			if (sb != null) r.add(new Rule(StrParse.separate(sb.toString(), ',')));
		} catch (Exception e) {
		}
	}

	/** The first rule all of whose conditions hold, with its deploy settings ("$action" …), or null. */
	Object[] match(SIPpacket req) {
		for (Rule rule : rules) {
			Matcher last = null;
			boolean ok = true;
			for (int i = 0; ok && i < rule.pattern.length; i++) {
				String v = value(rule.pattern[i].key, rule.pattern[i].pattern, req);
				if (rule.pattern[i].pattern == null) {
					ok = v != null;
				} else {
					Matcher m = rule.pattern[i].pattern.matcher(v == null ? "" : v);
					boolean found = v != null && m.find();
					if (found) last = m;
					ok = found == rule.pattern[i].require;
				}
			}
			if (!ok) continue;
			HashMap<String, String> deploy = new HashMap<String, String>();
			for (String w : StrParse.separate(rule.deploy, ';')) {
				int e = w.indexOf('=');
				if (e <= 0) continue;
				String v = StrEscape.remind(w.substring(e + 1).trim().replace("\"", ""));
				for (int g = 1; last != null && g <= last.groupCount(); g++) {
					v = v.replace("%" + g, String.valueOf(last.group(g)));
				}
				deploy.put(w.substring(0, e).trim(), v);
			}
			return new Object[] {rule, deploy};
		}
		return null;
	}

	String value(String key, Pattern p, SIPpacket req) {
		if (key.startsWith("$")) {
			String k = key.substring(1).toLowerCase();
			if (k.equals("request")) return req.requestLine;
			if (k.equals("localhost")) return String.valueOf(isLocal(req.source.getAddress()));
			if (k.equals("outbound")) return "false";
			if (k.equals("product.edition")) return String.valueOf(SvInfo.edition);
			if (k.equals("precheck")) return "true";
			return RuleTable.getSpecialValue(key.substring(1), p, req, env);
		}
		if (key.startsWith("&")) return env.getStr(key.substring(1), "");
		if (key.startsWith("\"")) return StrEscape.remind(key.replace("\"", ""));
		return req.header.get(key);
	}

	void record(Object[] m, SIPpacket req, long tRecv, long tMatch, String dest, String action, SIPpacket out) {
		int keep = env.getInt("dialplan.debug.record", 10);
		synchronized (matches) {
			String no = String.valueOf(++matchNo);
			StringBuilder sb = new StringBuilder();
			sb.append("Reference#:").append(no).append('\n');
			sb.append("RuleName:").append(((Rule) m[0]).name).append('\n');
			sb.append("TimeStamp-Listener:").append(TIME.format(new Date(tRecv))).append('\n');
			sb.append("TimeStamp-Dispatcher:").append(TIME.format(new Date(tRecv))).append('\n');
			sb.append("TimeStamp-Matched:").append(TIME.format(new Date(tMatch))).append('\n');
			sb.append("SID:").append(req.callid).append('\n');
			sb.append("SourceIP:").append(req.source.getAddress().getHostAddress()).append(':')
					.append(req.source.getPort()).append('\n');
			sb.append("DestIP:").append(dest == null ? "-" : dest).append('\n');
			if (action != null) sb.append(action).append('\n');
			sb.append("IncomingPacket:\n").append(new String(req.getData())).append('\n');
			if (out != null) sb.append("OutgoingPacket:\n").append(new String(out.getData())).append('\n');
			sb.append("------------------\n");
			String list = no + "," + TIME.format(new Date(tRecv)) + "," + ((Rule) m[0]).name.replace(',', ' ') + ","
					+ req.method + "," + uri(req.header.get("From")) + "," + uri(req.header.get("To")) + ","
					+ req.source.getAddress().getHostAddress();
			matches.addLast(new String[] {no, list, sb.toString()});
			while (matches.size() > Math.max(0, keep)) matches.removeFirst();
		}
	}

	// ---------------------------------------------------------------- requests

	protected SIPpacket request(SIPpacket req) throws Exception {
		long tRecv = System.currentTimeMillis();
		String ip = req.source.getAddress().getHostAddress();
		if (block.isBlockedIPaddr(ip) || block.isBlockedUser(user(uri(req.header.get("From"))))) {
			if (blockedLog()) daylog("blocked", tRecv, ip, "UDP", req.method);
			return req.response(403, "Forbidden");
		}
		Object[] m = match(req);
		long tMatch = System.currentTimeMillis();
		String rule = m == null ? "" : ((Rule) m[0]).name;
		HashMap<String, String> deploy = m == null ? new HashMap<String, String>() : (HashMap<String, String>) m[1];
		String action = deploy.get("$action");
		boolean auth = !"false".equals(deploy.get("$auth"));
		SIPpacket res;
		String dest = null;
		if ("MANAGEMENT".equals(req.method)) {
			if (action == null) return req.response(403, "Forbidden");
			res = management(req);
			if (m == null || "management".equals(((Rule) m[0]).name)) return res;
			action = "Management-Plugin:" + action;
		} else if ("REGISTER".equals(req.method)) {
			res = register(req, auth);
			action = "RejectCode:" + (res.responsecode < 300 ? "n/a" : String.valueOf(res.responsecode));
		} else if ("OPTIONS".equals(req.method) && isUs(req.requestURI)) {
			res = req.response(200, "OK");
			res.header.add("Allow", "allow", "INVITE, ACK, BYE, CANCEL, OPTIONS, REGISTER, NOTIFY, MESSAGE, SUBSCRIBE");
			action = "RejectCode:n/a";
		} else {
			Object r = proxy(req, auth, rule);
			if (r instanceof SIPpacket) {
				if ("ACK".equals(req.method)) return null;
				res = (SIPpacket) r;
				action = "RejectCode:" + res.responsecode;
			} else {
				res = null;
				dest = (String) r;
				action = null;
			}
		}
		if (m != null) record(m, req, tRecv, tMatch, dest, action, res);
		if (res != null && res.responsecode >= 400 && env.getFlag("file.log.error.enable", true)
				&& ("INVITE".equals(req.method) || !env.getFlag("file.log.error.onlyinvite", true))) {
			daylog("error", tRecv, ip, req.method, res.responsecode, res.reason, req.requestURI,
					uri(req.header.get("From")), uri(req.header.get("To")), rule, req.header.get("User-Agent"));
		}
		return res;
	}

	/** net.block.log.blocked.enable of the block settings (net.block.ini.file), on when not set. */
	boolean blockedLog() {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(env.getStr("net.block.ini.file", ""))) {
			p.load(in);
		} catch (Exception e) {
		}
		return new Envrnmt(p).getFlag("net.block.log.blocked.enable", true);
	}

	/**
	 * Appends a line of the columns to today's log of the type (session, error, blocked), laid out as the tool's
	 * LogManager reads it: file.log.directory/yyyy/MM/&lt;type&gt;.yyyyMMdd.log, comma-separated, times in ms.
	 */
	synchronized void daylog(String type, Object... columns) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < columns.length; i++) {
			sb.append(i == 0 ? "" : ",").append(columns[i] == null ? "" : String.valueOf(columns[i]).replace(',', ' '));
		}
		String ymd = new SimpleDateFormat("yyyyMMdd").format(new Date());
		File f = new File(env.getFilePath("path.work", "file.log.directory", "log"),
				ymd.substring(0, 4) + "/" + ymd.substring(4, 6) + "/" + type + "." + ymd + ".log");
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f, true)) {
			out.write(sb.append('\n').toString().getBytes("UTF-8"));
		} catch (Exception e) {
			log.println(e, loglevel, 8);
		}
	}

	/**
	 * Writes the ended session's line to the session log: SID (Call-ID), from, to, talk length, INVITE, talk and
	 * end times, result (the final answer's code), error (its reason), UAC and UAS addresses, disconnected by (1
	 * UAC, 2 UAS, 3 this server), rule, the two User-Agents and the phase it ended in.
	 */
	void ended(Session s, int by) {
		long now = System.currentTimeMillis();
		daylog("session", s.callid, s.from, s.to, s.talk > 0 ? now - s.talk : 0, s.start, s.talk > 0 ? s.talk : "", now,
				s.code > 0 ? s.code : "", s.code >= 300 ? s.reason : "", s.caller, s.callee, by, s.rule, s.uacAgent,
				s.uasAgent, s.status);
	}

	// ---------------------------------------------------------------- registrar and authentication

	SIPpacket register(SIPpacket req, boolean auth) throws Exception {
		String to = aor(req.header.get("To"));
		SIPpacket challenge = auth ? authenticate(req, 1, 2, user(to), host(to)) : null;
		if (challenge != null) return challenge;
		String aor = key(to);
		if (registrar == null) return req.response(500, "No Registrar");
		long now = System.currentTimeMillis();
		long exp = toLong(req.header.get("Expires"), 3600);
		String ip = req.source.getAddress().getHostAddress();
		String via = req.header.get("Via");
		for (String h : req.header.getAll("Contact")) {
			for (String c : splitContacts(h)) {
				RegisteredRecord r = new RegisteredRecord(aor, "*".equals(c.trim()) ? null : uri(c), 0, 1000);
				if (r.urlOriginal == null || toLong(SIPpacket.param(c, "expires"), exp) == 0) {
					registrar.remove(r);
					continue;
				}
				r.nameAlias = display(req.header.get("To"));
				r.nameOriginal = display(c);
				r.expires = toLong(SIPpacket.param(c, "expires"), exp);
				r.priority = (int) (toDouble(SIPpacket.param(c, "q"), 1.0) * 1000);
				r.timeUpdate = now;
				r.acceptpattern = "__transport=UDP";
				r.requester = ip + ":" + req.source.getPort();
				r.useragent = req.header.get("User-Agent");
				r.param = "";
				r.apMapped = new AddrPort(ip, req.source.getPort());
				// behind NAT when the packet did not come from where its Via says
				r.bAwake = via != null && !r.requester.equals(new SIPaddrPort(via.trim().split("\\s+")[1]).toString());
				if (!registrar.append(r)) return req.response(500, "Registrar Error");
			}
		}
		SIPpacket res = req.response(200, "OK");
		for (RegisteredRecord r : registrar.lookupArry(aor)) {
			long left = Math.max(0, (r.expires * 1000 + r.timeUpdate - now) / 1000);
			res.header.add("Contact", "contact", "<" + r.urlOriginal + ">;expires=" + left);
		}
		return res;
	}

	/** net.auth.&lt;domain&gt;.key when multiple domains are on and set, else net.auth.key. */
	String auth(String domain, String key, String def) {
		String v = env.getFlag("net.auth.multipledomain", false) ? env.getStr("net.auth." + domain + "." + key) : null;
		return v != null ? v : env.getStr("net.auth." + key, def);
	}

	String realm(String domain) {
		String r = auth(domain, "realm", "");
		return r.length() > 0 ? r : env.getStr("net.auth.realm", domain == null ? "localhost" : domain);
	}

	/**
	 * Null when the request may pass: its method (requestBit) needs no authentication, or its
	 * Authorization matches the user's password (and, with policyBit, names the user itself); else the
	 * 401/407 challenge.
	 */
	SIPpacket authenticate(SIPpacket req, int requestBit, int policyBit, String user, String domain) throws Exception {
		if ((toLong(auth(domain, "request", "0"), 0) & requestBit) == 0) return null;
		boolean reg = "REGISTER".equals(req.method);
		String h = req.header.get(reg ? "Authorization" : "Proxy-Authorization");
		String realm = realm(domain);
		if (h != null && userDir != null) {
			HashMap<String, String> d = new HashMap<String, String>();
			Matcher m = Pattern.compile("(\\w+)\\s*=\\s*(\"([^\"]*)\"|[^,\\s]*)").matcher(h);
			while (m.find()) d.put(m.group(1).toLowerCase(), m.group(3) != null ? m.group(3) : m.group(2));
			String name = d.get("username");
			// a domain's users are kept as user@domain (SvUsersEdit); the plug-ins look them up by that name
			String at = isDomain(domain) ? "@" + domain : "";
			String id = name != null && name.indexOf('@') < 0 ? name + at : name;
			UserRecord u = null;
			try {
				if (name != null) u = userDir.lookup(id, domain, d.get("uri"), req.method);
			} catch (Throwable t) {
				log.println(t, loglevel, 8);
			}
			boolean self = (toLong(auth(domain, "policy", "0"), 0) & policyBit) == 0 || (user + at).equals(id);
			if (u != null && self && realm.equals(d.get("realm")) && registerClientThread.response(name, realm,
					u.password, req.method, d.get("uri"), d.get("nonce")).equals(d.get("response"))) return null;
		}
		SIPpacket c = req.response(reg ? 401 : 407, reg ? "Unauthorized" : "Proxy Authentication Required");
		c.header.set(reg ? "WWW-Authenticate" : "Proxy-Authenticate", "Digest realm=\"" + realm + "\", nonce=\""
				+ Long.toHexString(System.nanoTime()) + "\", algorithm=MD5");
		return c;
	}

	// ---------------------------------------------------------------- proxy and sessions

	/** Forwards the request: the address it went to, or the answer when it is refused. */
	Object proxy(SIPpacket req, boolean auth, String rule) throws Exception {
		if ("0".equals(req.header.get("Max-Forwards"))) return req.response(483, "Too Many Hops");
		String route = req.header.get("Route");
		if (route != null && isUs(uri(route))) {
			removeFirst(req, "Route");
			route = req.header.get("Route");
		}
		AddrPort to;
		if (route != null) {
			to = new SIPaddrPort(uri(route));
		} else if (!isUs(req.requestURI)) {
			to = new SIPaddrPort(req.requestURI);
		} else {
			int bit = "INVITE".equals(req.method) ? 2 : "MESSAGE".equals(req.method) ? 4
					: "SUBSCRIBE".equals(req.method) ? 8 : 0;
			String from = aor(req.header.get("From"));
			SIPpacket challenge = auth && bit > 0 ? authenticate(req, bit, 4, user(from), host(from)) : null;
			if (challenge != null) return challenge;
			RegisteredRecord r = lookup(req.requestURI);
			if (r == null) return req.response(404, "Not Found");
			req.putRequestLine(req.method + " " + r.urlOriginal + " SIP/2.0");
			to = r.bAwake && r.apMapped != null ? r.apMapped : new SIPaddrPort(r.urlOriginal);
		}
		String me = Util.getSimpleLocalInterface(to.getInetAddr(), socket).toString();
		String via = req.header.get("Via");
		if (via != null) {
			String v = via + ";received=" + req.source.getAddress().getHostAddress() + ";rport=" + req.source.getPort();
			req.header.list.set(index(req, "Via"), new String[] {"Via", "via", v.replace(";rport;", ";")});
		}
		int at = Math.max(0, index(req, "Via"));
		req.header.list.add(at, new String[] {"Via", "via",
				"SIP/2.0/UDP " + me + ";branch=" + BRANCH + Long.toHexString(System.nanoTime())});
		req.header.set("Max-Forwards", String.valueOf(toLong(req.header.get("Max-Forwards"), 70) - 1));
		if ("INVITE".equals(req.method) && req.header.get("To") != null && SIPpacket.param(req.header.get("To"), "tag") == null) {
			req.header.list.add(at, new String[] {"Record-Route", "record-route", "<sip:" + me + ";lr>"});
			Session s = new Session();
			s.callid = req.callid;
			s.fromHeader = req.header.get("From");
			s.toHeader = req.header.get("To");
			s.from = uri(s.fromHeader);
			s.to = uri(s.toHeader);
			s.cseq = toLong(String.valueOf(req.header.get("CSeq")).split(" ")[0], 1);
			s.caller = new AddrPort(req.source.getAddress().getHostAddress(), req.source.getPort());
			s.callerContact = uri(req.header.get("Contact"));
			s.callee = to;
			s.rule = rule;
			s.uacAgent = req.header.get("User-Agent");
			synchronized (sessions) {
				s.id = ++sessionNo;
				if (!sessions.containsKey(s.callid)) sessions.put(s.callid, s);
			}
		} else if ("BYE".equals(req.method) || "CANCEL".equals(req.method)) {
			Session s;
			synchronized (sessions) {
				s = sessions.remove(req.callid);
			}
			String from = new AddrPort(req.source.getAddress().getHostAddress(), req.source.getPort()).toString();
			if (s != null) ended(s, "CANCEL".equals(req.method) || from.equals(s.caller.toString()) ? 1 : 2);
		}
		forward(req, to);
		return to.toString();
	}

	/** The newest binding of the request URI's address of record; without one, of any user of that name. */
	RegisteredRecord lookup(String ruri) throws Exception {
		if (registrar == null) return null;
		RegisteredRecord r = registrar.lookup(key(ruri));
		if (r != null) return r;
		Vector all = new Vector();
		registrar.readAll(all);
		String u = user(ruri);
		for (Object o : all) {
			RegisteredRecord x = (RegisteredRecord) o;
			if ((u.equals(user(x.urlAlias)) || x.urlAlias.equals("sip:" + u))
					&& (r == null || x.timeUpdate > r.timeUpdate)) r = x;
		}
		return r;
	}

	/** A response for a request this server forwarded: drops the server's Via and sends it on. */
	protected void response(SIPpacket res) throws Exception {
		String via = res.header.get("Via");
		if (via == null || via.indexOf(BRANCH) < 0) return;
		removeFirst(res, "Via");
		String cseq = String.valueOf(res.header.get("CSeq"));
		Session failed = null;
		synchronized (sessions) {
			Session s = sessions.get(res.callid);
			if (s != null && cseq.endsWith("INVITE") && res.responsecode >= 200 && s.code == 0) {
				s.code = res.responsecode;
				s.reason = res.reason;
				if (res.responsecode >= 300) {
					failed = sessions.remove(res.callid);
				} else {
					s.status = "Connected";
					s.talk = System.currentTimeMillis();
					s.toHeader = res.header.get("To");
					s.calleeContact = uri(res.header.get("Contact"));
					s.uasAgent = res.header.get("User-Agent") != null ? res.header.get("User-Agent") : res.header.get("Server");
				}
			}
		}
		if (failed != null) ended(failed, 2);
		String next = res.header.get("Via");
		if (next == null) return;
		String host = SIPpacket.param(next, "received");
		String port = SIPpacket.param(next, "rport");
		AddrPort sentBy = new SIPaddrPort(next.trim().split("\\s+")[1]);
		forward(res, new AddrPort(host != null ? host : sentBy.szAddr,
				port != null && port.length() > 0 ? Integer.parseInt(port) : sentBy.nPort));
	}

	void forward(SIPpacket p, AddrPort to) throws Exception {
		send(p, new InetSocketAddress(to.getInetAddr(), to.nPort));
	}

	/** Ends a session: BYE to both sides. */
	boolean disconnect(int id) throws Exception {
		Session s = null;
		synchronized (sessions) {
			for (Session x : sessions.values()) {
				if (x.id == id) s = x;
			}
			if (s == null) return false;
			sessions.remove(s.callid);
		}
		ended(s, 3);
		bye(s, s.caller, s.callerContact, s.toHeader, s.fromHeader);
		bye(s, s.callee, s.calleeContact, s.fromHeader, s.toHeader);
		return true;
	}

	void bye(Session s, AddrPort to, String contact, String from, String toHeader) throws Exception {
		SIPpacket p = new SIPpacket();
		p.putRequestLine("BYE " + (contact != null ? contact : "sip:" + to) + " SIP/2.0");
		String me = Util.getSimpleLocalInterface(to.getInetAddr(), socket).toString();
		p.header.add("Via", "via", "SIP/2.0/UDP " + me + ";branch=" + BRANCH + Long.toHexString(System.nanoTime()));
		p.header.add("From", "from", from);
		p.header.add("To", "to", toHeader);
		p.callid = s.callid;
		p.header.add("Call-ID", "call-id", s.callid);
		p.putCSeq(s.cseq + 1000, "BYE");
		p.header.add("Max-Forwards", "max-forwards", "70");
		forward(p, to);
	}

	// ---------------------------------------------------------------- management commands

	protected String command(String cmd, String[] a, SIPpacket req) throws Exception {
		String a0 = a.length > 0 ? a[0] : "";
		if (cmd.equals("info")) return info();
		if (cmd.equals("shutdown")) {
			new Thread() {
				public void run() {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}
					close();
				}
			}.start();
			return "OK";
		}
		if (cmd.equals("update")) {
			if (a0.equals("rule")) {
				loadRules();
				return "OK";
			}
			if (!a0.matches("env|domain|mirror|policy")) return "failed: unknown update " + a0;
			Properties p = new Properties();
			FileInputStream in = new FileInputStream(env.getStr("path.work") + "/sv_r.properties");
			try {
				p.load(in);
			} finally {
				in.close();
			}
			p.setProperty("path.work", env.getStr("path.work"));
			env.pr.clear();
			env.pr.putAll(p);
			primary = env.getFlag("net.sip.mirroring.primary", primary);
			return "OK";
		}
		if (cmd.equals("sessionlist")) return sessionlist(a);
		if (cmd.equals("session") || cmd.equals("disconnect")) {
			int id = a.length > 1 ? (int) toLong(a[1], -1) : -1;
			if (cmd.equals("disconnect")) return disconnect(id) ? "OK" : "failed: no session " + id;
			return session(id);
		}
		if (cmd.equals("rulematchlist") || cmd.equals("rulematchrecord")) {
			StringBuilder sb = new StringBuilder();
			synchronized (matches) {
				for (String[] m : matches) {
					if (cmd.equals("rulematchlist")) sb.append(m[1]).append('\n');
					else if (m[0].equals(a0)) return m[2];
				}
			}
			return cmd.equals("rulematchlist") ? sb.toString() : "error: no record " + a0;
		}
		if (cmd.equals("blockctrl")) return blockctrl(a);
		if (cmd.equals("blockstat")) {
			return "block-database:" + block.getClass().getName() + "\nblocked-ipaddr:" + block.getCount()
					+ "\nblocked-ipaddr-day:" + block.getCountDayAgo(1) + "\n";
		}
		if (cmd.equals("certinfo")) return "";
		if (cmd.equals("changerole")) {
			primary = a0.equals("0");
			return "OK";
		}
		if (cmd.equals("authrealm")) return realm(env.getStr("net.net1.domain"));
		if (cmd.equals("updatedhcp")) {
			env.setStr("net.dhcp.interface", a0);
			return "OK";
		}
		if (cmd.equals("pnmanage") || cmd.equals("ofmanage")) {
			String k = cmd.substring(0, 2);
			if (!a0.equals("stat")) return "failed: " + k + " service is not running";
			return k + "-use:" + env.getFlag(k + ".use", false) + "\n" + k + "-service:stopped\n";
		}
		if (cmd.equals("pnsendmsgdevice")) return "failed: pn service is not running";
		return super.command(cmd, a, req);
	}

	String info() throws Exception {
		StringBuilder sb = new StringBuilder();
		sb.append("server-product:").append(SvInfo.getProductName() == null ? "" : SvInfo.getProductName()).append('\n');
		sb.append("server-ver:").append(ProductInfo.getVersion()).append('/').append(ProductInfo.getRevision()).append('\n');
		sb.append("server-start:").append(TIME.format(new Date(started))).append('\n');
		synchronized (sessions) {
			sb.append("session-active:").append(sessions.size()).append('\n');
		}
		sb.append("registered:").append(registrar == null ? 0 : registrar.getCount()).append('\n');
		InetAddress a = socket.getLocalAddress();
		sb.append("interface:").append(a.isAnyLocalAddress() ? "*" : a.getHostAddress()).append(':')
				.append(socket.getLocalPort()).append("/UDP\n");
		if (env.getFlag("net.sip.mirroring.use", false)) {
			sb.append("mirroring-role:").append(primary ? "primary" : "secondary").append('\n');
			sb.append("mirroring-address:").append(env.getStr("net.sip.mirroring.pair", "")).append('\n');
		}
		return sb.toString();
	}

	/** -i start count|-C n METHOD from,to,hhmm,hhmm,status */
	String sessionlist(String[] a) {
		boolean count = a.length > 2 && a[2].equals("-C");
		int start = a.length > 1 ? (int) toLong(a[1], 0) : 0;
		int max = count ? Integer.MAX_VALUE : a.length > 2 ? (int) toLong(a[2], 10) : 10;
		String method = a.length > (count ? 4 : 3) ? a[count ? 4 : 3] : "INVITE";
		String[] f = (a.length > (count ? 5 : 4) ? a[count ? 5 : 4] : "").split(",", -1);
		StringBuilder sb = new StringBuilder();
		int n = 0;
		SimpleDateFormat hm = new SimpleDateFormat("HHmm");
		synchronized (sessions) {
			for (Session s : sessions.values()) {
				String t = hm.format(new Date(s.start));
				if (!"INVITE".equalsIgnoreCase(method)
						|| (f.length > 0 && s.from.indexOf(f[0]) < 0) || (f.length > 1 && s.to.indexOf(f[1]) < 0)
						|| (f.length > 2 && f[2].length() > 0 && t.compareTo(f[2]) < 0)
						|| (f.length > 3 && f[3].length() > 0 && t.compareTo(f[3]) > 0)
						|| (f.length > 4 && f[4].length() > 0 && !f[4].equals("All") && !f[4].equalsIgnoreCase(s.status))) continue;
				if (n++ < start || n > start + max || count) continue;
				sb.append(s.id).append(",INVITE,").append(s.status).append(',').append(s.from).append(',')
						.append(s.to).append(',').append(TIME.format(new Date(s.start))).append(',').append(s.callid).append('\n');
			}
		}
		return count ? String.valueOf(n) : sb.toString();
	}

	String session(int id) {
		synchronized (sessions) {
			for (Session s : sessions.values()) {
				if (s.id != id) continue;
				return "session " + id + "\nCall-ID:" + s.callid + "\nMethod:INVITE\nStatus:" + s.status
						+ "\nFrom:" + s.fromHeader + "\nTo:" + s.toHeader + "\nCaller:" + s.caller + "\nCallee:" + s.callee
						+ "\nStart:" + TIME.format(new Date(s.start)) + "\nDuration:"
						+ (System.currentTimeMillis() - s.start) / 1000 + "\n";
			}
		}
		return "failed: no session " + id;
	}

	/** addcache user u | removecache user u… | add addr -r reason ip | remove addr ip… */
	String blockctrl(String[] a) {
		if (a.length < 3) return "failed: blockctrl " + String.join(" ", a);
		boolean add = a[0].startsWith("add"), user = a[1].equals("user");
		String reason = "";
		for (int i = 2; i < a.length; i++) {
			if (a[i].equals("-r") && i + 1 < a.length) {
				reason = a[++i];
				continue;
			}
			if (add && user) block.addUser(a[i]);
			else if (add) block.addIPaddr(a[i], reason);
			else if (user) block.removeUser(a[i]);
			else block.removeIPaddr(a[i]);
		}
		return "OK";
	}

	// ---------------------------------------------------------------- helpers

	/** True when the URI names this server: a configured domain, or a local address on this port. */
	boolean isUs(String uri) {
		try {
			AddrPort a = new SIPaddrPort(uri);
			return isDomain(a.szAddr) || a.nPort == socket.getLocalPort() && isLocal(a.getInetAddr());
		} catch (Exception e) {
			return false;
		}
	}

	/** True when host is one of this server's domains (net.net&lt;i&gt;.domain). */
	boolean isDomain(String host) {
		for (int i = 1; env.getStr("net.net" + i + ".domain") != null; i++) {
			if (host.equalsIgnoreCase(env.getStr("net.net" + i + ".domain"))) return true;
		}
		return false;
	}

	/**
	 * The registrar's key (urlalias) of an address of record: "sip:user", with "@domain" only for a domain of this
	 * server when multiple domains are on (net.registrar.multipledomain); the tool reads them so (RegisterdList
	 * adds the host to an alias without one, ProvisioningDevices looks up "sip:" + id).
	 */
	String key(String v) {
		String h = host(v);
		return "sip:" + user(v) + (env.getFlag("net.registrar.multipledomain", false) && isDomain(h) ? "@" + h : "");
	}

	static String uri(String v) {
		return v == null ? "" : SIPpacket.uri(v);
	}

	/** "sip:user@host" of a header value or URI. */
	static String aor(String v) {
		String u = uri(v);
		if (u.startsWith("sip:") || u.startsWith("sips:")) u = u.substring(u.indexOf(':') + 1);
		AddrPort a = new SIPaddrPort(u);
		return "sip:" + (u.indexOf('@') > 0 ? u.substring(0, u.indexOf('@') + 1) : "") + a.szAddr;
	}

	static String user(String v) {
		String a = aor(v);
		return a.indexOf('@') > 0 ? a.substring(4, a.indexOf('@')) : "";
	}

	static String host(String v) {
		return new SIPaddrPort(aor(v)).szAddr;
	}

	static String display(String v) {
		int lt = v.indexOf('<');
		return lt > 0 ? v.substring(0, lt).trim().replace("\"", "") : "";
	}

	static ArrayList<String> splitContacts(String h) {
		ArrayList<String> r = new ArrayList<String>();
		int depth = 0, from = 0;
		for (int i = 0; i < h.length(); i++) {
			char c = h.charAt(i);
			if (c == '<' || c == '"' && depth == 0) depth++;
			else if (c == '>' || c == '"' && depth > 0) depth--;
			else if (c == ',' && depth == 0) {
				r.add(h.substring(from, i).trim());
				from = i + 1;
			}
		}
		r.add(h.substring(from).trim());
		return r;
	}

	static int index(SIPpacket p, String name) {
		String lc = name.toLowerCase();
		for (int i = 0; i < p.header.list.size(); i++) {
			if (p.header.list.get(i)[1].equals(lc)) return i;
		}
		return -1;
	}

	/** Removes the first entry of a field; a comma list loses only its first value. */
	static void removeFirst(SIPpacket p, String name) {
		int i = index(p, name);
		if (i < 0) return;
		ArrayList<String> v = splitContacts(p.header.list.get(i)[2]);
		if (v.size() <= 1) p.header.list.remove(i);
		else p.header.list.get(i)[2] = String.join(", ", v.subList(1, v.size()));
	}

	static double toDouble(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static long toLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
