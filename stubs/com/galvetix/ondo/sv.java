package com.galvetix.ondo;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.LogLevel;
import com.galvetix.common.Logging;
import com.galvetix.net.sip.sv.SIPsvListener;
import com.galvetix.net.sip.sv.SvInfo;
import com.galvetix.net.sip.sv.registrar.RegisteredDBCanNotOpenException;

import java.io.File;
import java.net.SocketException;

/**
 * Stand-in for the SIP server's program (not the maker's code), the child JVM the tool starts:
 * <code>sv -f &lt;settings&gt; -d &lt;work folder&gt; [-x tls] [-product name] -e edition [-o n] -l transports</code>.
 * It prints "sv: start-code=0" once listening, or "sv: exit-code=N" (-101 arguments, -102 settings,
 * -104 port, -105 registration database, -200 other) and ends; after a MANAGEMENT shutdown it ends too.
 */
public class sv {

	public static void main(String[] args) {
		int code = run(args);
		if (code != 0) {
			System.out.println("sv: exit-code=" + code);
			System.out.flush();
		}
		System.exit(code);
	}

	static int run(String[] args) {
		String file = null, dir = null, product = null;
		int edition = 1;
		try {
			for (int i = 0; i < args.length; i++) {
				String a = args[i];
				if (a.equals("-f")) file = args[++i];
				else if (a.equals("-d")) dir = args[++i];
				else if (a.equals("-product")) product = args[++i];
				else if (a.equals("-e")) edition = Integer.parseInt(args[++i]);
				else if (a.equals("-x") || a.equals("-o") || a.equals("-l")) i++;
			}
		} catch (Exception e) {
			return -101;
		}
		if (file == null) return -101;
		Envrnmt env;
		try {
			env = new Envrnmt(file);
		} catch (Exception e) {
			return -102;
		}
		if (dir == null) dir = new File(file).getAbsoluteFile().getParent();
		env.setStr("path.work", dir.replace('\\', '/'));
		SvInfo.setEdition(edition == 5 ? 5 : 1);
		SvInfo.setProductName(product);
		Logging log;
		try {
			log = Logging.loadLoggingPlugin(env.getStr("file.log.plugin"));
			log.init(env.getFilePath("path.work", "file.log.directory", "log"), env.getStr("file.log.system", "sv"), 2, env);
			log.setSizeLimit(env.getLong("file.log.system.size", -1));
		} catch (Exception e) {
			System.out.println("sv: warning: can not open log file.");
			log = new Logging();
		}
		SIPsvListener listener = new SIPsvListener(env, log);
		try {
			listener.start();
		} catch (RegisteredDBCanNotOpenException e) {
			log.println(e, new LogLevel(0, 8), 8);
			return -105;
		} catch (SocketException e) {
			log.println(e, new LogLevel(0, 8), 8);
			return -104;
		} catch (Exception e) {
			log.println(e, new LogLevel(0, 8), 8);
			listener.close();
			return -200;
		}
		System.out.println("sv: start-code=0");
		System.out.flush();
		while (!listener.isClosed()) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				break;
			}
		}
		return 0;
	}
}
