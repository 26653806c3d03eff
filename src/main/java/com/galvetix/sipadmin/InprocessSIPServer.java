/*
 * Starts a SIP server inside the current JVM. go runs initSipSv and then svrun. initSipSv loads
 * sv_r.properties from the work directory, sets the edition and product name, opens the logging
 * plugin, and configures SystemInfo and ErrorInfo. It keeps the environment, log and level in
 * static fields. svrun then logs the startup details and creates and starts an SIPsvListener from
 * those same statics. Failures are not thrown to the caller; they are recorded as an exit code on
 * the returned instance.
 */
package com.galvetix.sipadmin;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.ErrorInfo;
import com.galvetix.common.LogLevel;
import com.galvetix.common.Logging;
import com.galvetix.common.ProductInfo;
import com.galvetix.net.SystemInfo;
import com.galvetix.net.sip.sv.SIPsvListener;
import com.galvetix.net.sip.sv.SvInfo;

import java.net.BindException;
import java.net.SocketTimeoutException;

public class InprocessSIPServer {
	// 正常終了
	public static final int EXITCODE_NORMAL_EXIT = 0;
	// コマンドライン・オプションパラメータ入力ミス
	public static final int EXITCODE_BAD_PARAM_CMDLINE = -101;
	// 環境設定ファイルオープン失敗
	public static final int EXITCODE_CANNOT_OPEN_ENV = -102;
	// ホストドメインテーブルファイルオープン失敗
	public static final int EXITCODE_CANNOT_OPEN_HOSTTBL = -103;
	// ポートオープン失敗
	public static final int EXITCODE_CANNOT_OPEN_PORT = -104;
	// レジストラデータベースオープン失敗
	public static final int EXITCODE_CANNOT_OPEN_REG_DB = -105;
	// その他
	public static final int EXITCODE_OTHER_ERROR = -200;
	
	public static final String DEFAULT_PATH_LOG = "log";
	public static final String DEFAULT_FNAME_LOG_SYSTEM = "sv";
	/**
	 * These statics are overwritten by each call to initSipSv, and svrun reads them, so initSipSv
	 * must run first.
	 */
	static Envrnmt env = null;
	static Logging log = null;
	static LogLevel loglevel = null;
	public static String ADDOPTIONS = "e";
	
    private SIPsvListener sv;
    public int code = EXITCODE_NORMAL_EXIT;
    
	static void initSipSv(final String wp, final String productName, final String roption) throws Exception {
		// Backslashes become slashes, so a work path of "C:\sv\work " gives "C:/sv/work" and loads
		// "C:/sv/work/sv_r.properties".
		String workPath = wp.replace('\\', '/').trim();
		String initFile = workPath + "/sv_r.properties";
		
		env = new Envrnmt(initFile);
		env.setStr("path.work", workPath);
		
		// An 'e' anywhere in the option string selects edition 5; otherwise edition 1 is used.
		if(roption.indexOf('e')>=0) {
			SvInfo.setEdition(5);
		} else {
			SvInfo.setEdition(1);
		}
		SvInfo.setProductName(productName);
		
		// The console level defaults to 0 and the file level to 15.
		loglevel = new LogLevel(
				env.getInt("sv.loglevel.console", 0),
				env.getInt("sv.loglevel.file", 15));
		
		String directory = env.getFilePath("path.work", "file.log.directory", DEFAULT_PATH_LOG);
		// A configured but empty directory falls back to "log", and an empty file name falls back
		// to "sv" below.
		if(null == directory || 0 == directory.length())	directory = DEFAULT_PATH_LOG;
		
		String fileName = env.getStr("file.log.system", DEFAULT_FNAME_LOG_SYSTEM);
		if(null == fileName || 0 == fileName.length())	fileName = DEFAULT_FNAME_LOG_SYSTEM;

		//  -- Initialize a logging plugin.
		try {
			String loggingClass = env.getStr("file.log.plugin");
			log = com.galvetix.common.Logging.loadLoggingPlugin(loggingClass);
			log.init(directory, fileName, (byte) 2, env);
			log.setSizeLimit(env.getLong("file.log.system.size", -2147483648L));

	        

		    //  -- Startup infomation:
	        StringBuffer sbuf = new StringBuffer();
	        sbuf.append("\n\n================================================================================\n");
	        sbuf.append(ProductInfo.getProductName());
	        sbuf.append("  ");
	        sbuf.append(ProductInfo.getVersion());
	        sbuf.append('/');
	        sbuf.append(ProductInfo.getRevision());
	        if(null==productName || productName.startsWith("Acmevox"))
	        {
	            sbuf.append('\n');
	            sbuf.append(ProductInfo.getCopyright());
	        }
	        
	        sbuf.append("\n================================================================================\n");
			log.println(sbuf.toString(), new LogLevel(0, loglevel.file), 1);
	        log.println("sv: open logging-file: '" + log.getCurrentFileName() + "'", loglevel, 1);
	        log.println("sv: logging-plugin: " + log.getClass().getName(), loglevel, 1);
		} catch(Exception e) {
			System.out.println("sv: warning: can not open log file.");
		}
		
		// system.info.use defaults to true. The interface and gateway sources are passed to
		// SystemInfo only when system.interface.file is set.
		if(false == env.getFlag("system.info.use", true))
		{
			SystemInfo.disable();
		} else {
			String fIf = env.getStr("system.interface.file");
			if (fIf != null) {
				String dIf = env.getStr("system.interface.patn");
				String fGw = env.getStr("system.gateway.file");
				String dGw = env.getStr("system.gateway.patn");
				SystemInfo.init(fIf, dIf, fGw, dGw);
			}
		}
        // The error-info buffer size defaults to 5.
        ErrorInfo.init(env.getInt("errorinfo.size", 5));  
	}

    public static SIPsvListener svrun() throws Throwable
    {
        // The startup summary is built only when level bit 1 is required; address details also
        // need bit 64.
        if(loglevel.Require(1)) {
            StringBuffer sb = new StringBuffer();
            sb.append("sv: '"); sb.append(env.getStr("sv.name", "")); sb.append("' at '"); sb.append(env.getStr("sv.location", "")); sb.append("' is starting...\n");
            sb.append("sv: pid="); sb.append(System.getProperty("os.name")); // pid-to do
            sb.append(" os="); sb.append(System.getProperty("os.name"));
            sb.append(" ("); sb.append(System.getProperty("os.arch")); sb.append(":"); sb.append(System.getProperty("os.version")); sb.append(")");
            String dist = SystemInfo.getDistribution();
            if(null!=dist) {sb.append("  distribution="); sb.append(dist);}
            sb.append("  java="); sb.append(System.getProperty("java.version")); sb.append(" ("); sb.append(System.getProperty("java.vendor")); sb.append(")\n");
            
            Runtime r = Runtime.getRuntime();
			sb.append("sv: total.mem="); sb.append(String.valueOf(r.totalMemory())); 
			sb.append("  free.mem="); sb.append(String.valueOf(r.freeMemory())); 
			sb.append("  cpu="); sb.append(String.valueOf(r.availableProcessors())); 
			sb.append('\n');
            if(loglevel.Require(64)) {
            	String adr = SystemInfo.getAddressInfo();
            	if(null!=adr) { sb.append("sv: ");sb.append(adr);sb.append('\n');}
            }
			log.println(sb.toString(), loglevel, 1);
        }
        // The listener gets the env and log that initSipSv built.
        SIPsvListener sv = new SIPsvListener(env, log);
		sv.start();
		return sv;
    }
	
	public static String svoptions() {
		return SipAdminBase.sw.getOptionCode();
	}
	
	/**
	 * home is the work directory. The option string comes from pbxoptions in PBX mode and from the
	 * switch's option code otherwise.
	 */
	public static InprocessSIPServer go(String home) {
		InprocessSIPServer sip = new InprocessSIPServer();
		try {
			initSipSv(home, SvInfo.getProductName(), SipAdminBase.bPbx ? 
					SipAdminBase.pbxoptions : svoptions());
			sip.sv = svrun();
			if(sip.code==EXITCODE_NORMAL_EXIT) {
				
			} else {
				sip.sv.close();
			}
		} catch(Throwable e) {
			// The error is logged and any listener that was created is closed. The exception is
			// not rethrown, so callers must check code.
			Dump.out.error("", e);
			try {sip.close();} catch(Exception ee) {}
			// Socket timeouts and bind failures map to -104 (port could not be opened); every
			// other error maps to -200.
			if(e instanceof SocketTimeoutException || e instanceof BindException)
				sip.code = EXITCODE_CANNOT_OPEN_PORT;
			else
				sip.code = EXITCODE_OTHER_ERROR;
		}
		return sip;
	}
	
	public void close() {
		// Does nothing when no listener was created, and ignores any exception thrown while
		// closing.
		try {if(sv!=null) sv.close();} catch(Exception e) {}
	}
}
