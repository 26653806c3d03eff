package com.galvetix.sipadmin;

import com.galvetix.jdbc.DbUtil;
import com.galvetix.sipadmin.web.DialPlan;
import com.galvetix.util.CsvUtil;
import com.galvetix.util.FileUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;
import com.galvetix.web.Bean;
import com.galvetix.web.WindowScopeBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SipAdminBase extends WindowScopeBean {

    public static boolean COPY_DIALPLAN_SETTING = false;

    public static String OCD;

    public static String SHP2 = "Examplesoft";

    public static Properties currentprop = null;

    public static Properties propConfig = null;

    protected static Process processRegisteredHsql=null;

    public static boolean bPbx = false;

    public static String pbxoptions = "";

    public static SocketWrap sw;

    public static PbxBean pbxBean = null;

    public static Process process=null;

    public static int MM=0;
    
    // 0: unused, 1: embedded HSQLDB, 2: external database
    public static byte bRegDb = 0;
    public static byte bUserDb = 0;
    public static byte bBlockDb = 0;
    public static byte bAliasDb = 0;
    public static byte bPnDb = 0;
    public static int SLEEP_AFTER_CONVERT = 3000;

    public static short licensetype = 0;
    public static short TRANS_TCP = 1;
    public static short TRANS_TLS = 2;
    public static short TRANS_WS  = 4;
    public static short TRANS_WSS = 8;
    public static short transporttype = 0;

    /** Start Hsql database */
    private static boolean runHsqlDatabase() throws Exception {
        boolean otherUserDirPlugin = false;
        String plugins = currentprop.getProperty("net.usrdir.plugins","").trim();
        // Any user directory plugin other than SqlUserDir means user data is not stored in a
        // database here, so bUserDb becomes 0.
        if( !"SqlUserDir".equals( plugins ) &&
            !"com.galvetix.net.usrdir.plugins.SqlUserDir".equals( plugins ) &&
            plugins.length() > 0 ){
            otherUserDirPlugin = true;
        }
        // Text storage mode clears every database flag and skips starting the embedded server
        // entirely.
        if (dbModel()==1) {
            bRegDb = bUserDb = bBlockDb = bAliasDb = bPnDb = 0;
            return true;
        }
        try {
            bRegDb = (byte) (isUseEmbeddedDb(currentprop, "registered")?1:2);
            bUserDb = (byte) (otherUserDirPlugin ? 0:(
                    isUseEmbeddedDb(currentprop, "userdir") ? 1
                    : 2));
            bBlockDb = (byte) (isUseEmbeddedDb(currentprop, "net.block")?1:2);
            // The alias store exists only with the advanced option, and the push notification
            // store only when it is enabled; otherwise their flags stay 0.
            bAliasDb = (byte) (!isAdvanced() ? 0:(
                    isUseEmbeddedDb(currentprop, "alias") ? 1
                    : 2));
            bPnDb = (byte) (!isPnEnabled() ? 0:(
                        isUseEmbeddedDb(currentprop, "pn.database") ? 1
                        : 2));
            if(bRegDb==1||bUserDb==1
                || bBlockDb==1||bAliasDb==1
                	|| bPnDb==1){
	            // One embedded server process is shared by every store whose flag is 1; it starts
	            // only if at least one of them uses it.
	            processRegisteredHsql = startHsqlDatabase(
	        	    StringUtil.toInt(currentprop.getProperty("embedded.port"),-1));
	            if(processRegisteredHsql==null)
	        	return false;
            }
            return true;
        } catch (Exception e) {
            Dump.out.error("", e);
            bRegDb=bUserDb=bAliasDb=bPnDb=bBlockDb=0;
            return true;
        }
    }

    private static void initHsqlDbFiles() throws IOException{
	String dirname = workPath() + "/sv/db/db35";
	File f = new File(dirname);
	FileUtil.deleteDirOrFile(f);
	String srcname = workPath() + "/sv/tmpl/db/new";
	FileUtil.copyFolderOrFile( new File(srcname), f);
    }

    private static void csvToTable(String dbPath,String dbName,String csvPath,String csvName)
    	throws Exception
    {
	String jdbcURL = "jdbc:hsqldb:file:" + dbPath + "/" + dbName;
	String filename = csvPath+"/"+csvName+".csv";
	final String table = csvName;
	FileInputStream fis = null;
	Connection conn = null;
	Statement tst = null;
	BufferedReader br = null;
	try{
	    fis = new FileInputStream(filename);
	    br = new BufferedReader(new InputStreamReader(fis));
	    conn = DriverManager.getConnection(jdbcURL,"sa","");
	    conn.setAutoCommit(true);
	    final ArrayList alColumns = new ArrayList();
	    tst =conn.createStatement();
	    final Statement tst1 = tst;
	    // The first CSV line supplies the column names; each later line becomes one INSERT into
	    // the table named after the CSV file.
	    CsvUtil.parse( br,new CsvUtil.ParseInterface(){
		    public void eventLine( String[] lineVals ) throws IOException{
			String sql = null;
			try{
			    if( alColumns.size() == 0 ){
				for(int i=0;i<lineVals.length;i++){
				    alColumns.add(lineVals[i].trim());
				}
			    } else {
				StringBuilder sb = new StringBuilder(200);
				sb.append("INSERT INTO ").append(table).append(" (");
				for (int i=0;i<alColumns.size();i++) {
				    if( i!= 0) { sb.append(','); }
				    sb.append((String)alColumns.get(i));
				}
				sb.append(")VALUES(");
				for (int i=0;i<alColumns.size();i++) {
				    if( i!= 0) { sb.append(','); }
				    String val = "";
				    // A row shorter than the header gets empty strings for the missing trailing
				    // columns; extra values beyond the header are ignored.
				    if( i<lineVals.length ){ 
				    	val = DbUtil.toDbString(lineVals[i]); 
				    }
				    sb.append("'").append(val).append("'");
				}
				sb.append(")");
				sql = sb.toString();
				tst1.executeUpdate(sql);
			    }
			} catch(Exception ex){
			    Dump.out.error( "SQL="+sql, ex );
			    // Wrapping in IOException lets the failure escape the parse callback, which stops
			    // the import at the first bad row.
			    throw new IOException(ex.getMessage());
			}
		    }
		});
	} catch (FileNotFoundException e){
	    // no CSV file: nothing to import
	} finally {
	    DbUtil.close(tst, null);
	    DbUtil.close(conn);
	    IOUtil.close(fis);
	    IOUtil.close(br);
	}
    }

    private static void convertDbFromVersion1_7_2() throws Exception {
	File f = new File(workPath() + "/sv/db/registered.properties");
	// Conversion runs only when the old registered.properties file exists; otherwise there is
	// nothing to upgrade.
	if (! f.isFile()) {
	    f.delete();
	    return;
	}
	String dstDir = workPath() + "/sv/db/db35";
	File dfdstDir = new File(dstDir);
	// An existing db35 directory is kept as db35_back, replacing any earlier backup, before the
	// conversion writes a fresh one.
	if (dfdstDir.exists()) {
	    File backup_db = new File(dstDir+"_back");
	    FileUtil.deleteDirOrFile(backup_db);
	    dfdstDir.renameTo(backup_db);
	}
	dfdstDir.mkdirs();

	String TmpDstDir = workPath() + "/sv/db/dbwork";
	File dfTmpDstDir = new File( TmpDstDir );
	try{
	    FileUtil.makeEmptyDir(dfTmpDstDir);
	    String srcPath = workPath() + "/sv/db/registered";
	    String javahome = System.getProperty("java.home", "");
	    String classpathDel = ":";
	    String osname = System.getProperty("os.name");
	    // The classpath separator is ";" when os.name starts with "Win" in any case, and ":" on
	    // every other system.
	    if( osname.substring(0,Math.min(osname.length(),3)).equalsIgnoreCase("Win") ){
		classpathDel = ";";
	    }
	    // The first pass runs in a separate JVM with the old HSQLDB classpath, converting the old
	    // files into the dbwork directory.
	    String[] command = { 
		javahome + "/bin/java", 
		"-classpath", 
		getClassPathStringForOldHsqldb(javahome,classpathDel),
		"com.galvetix.sipadmin.util.HsqldbUpgrade",
		srcPath,
		TmpDstDir
	    };
	    if( Dump.DEBUG ){
		Dump.out.debug( "HsqlUpgrade command." );
		for(int i=0;i<command.length;i++){ Dump.out.debug( command[i] ); }
	    }
	    Process process = Runtime.getRuntime().exec(command);
	    InputStream is = process.getInputStream();
	    BufferedReader in = new BufferedReader(new InputStreamReader(is));
	    String line;
	    // The child reports by printed lines: "OK" means success, "Failed:" carries the error
	    // text, and end of output before either counts as failure.
	    for (;;) {
		line = in.readLine();
		if (line == null) {
		    process.destroy();
		    throw new Exception("Failed to convert database from old version.");
		}
		if( Dump.DEBUG ){ Dump.out.debug( "Hsql Upgrade:---"+line); }
		if( line.startsWith("Failed:" ) ){
		    throw new Exception( line );
		}
		if( line.startsWith("OK" ) ){
		    break;
		}
	    }
	    in.close();
	    is.close();
	    // db35 is reset from the template before the second pass, which uses the current HSQLDB
	    // classpath to load dbwork into it.
	    initHsqlDbFiles();
	    String[] command2 = { 
		javahome + "/bin/java", 
		"-classpath", 
		getClassPathStringForHsqldb(javahome,classpathDel),
		"com.galvetix.sipadmin.util.HsqldbUpgrade2",
		dstDir,
		TmpDstDir
	    };
	    if( Dump.DEBUG ){
		Dump.out.debug( "HsqlUpgrade2 command." );
		for(int i=0;i<command2.length;i++){ Dump.out.debug( command2[i] ); }
	    }
	    Process process2 = Runtime.getRuntime().exec(command2);
	    is = process2.getInputStream();
	    in = new BufferedReader(new InputStreamReader(is));
	    for (;;) {
		line = in.readLine();
		if (line == null) {
		    process2.destroy();
		    throw new Exception("Failed to convert database from old version.");
		}
		if( Dump.DEBUG ){ Dump.out.debug( "Hsql Upgrade 2:---"+line); }
		if( line.startsWith("Failed:" ) ){
		    throw new Exception( line );
		}
		if( line.startsWith("OK" ) ){
		    break;
		}
	    }
	    in.close();
	    is.close();
	    try {
		process2.waitFor();
	    }catch( Exception ex ){
	    }
	} finally {
	    // always delete dbwork
	    FileUtil.deleteDirOrFile(dfTmpDstDir);
	}
	// move registered.* to dbold
	File fdbstg = new File(workPath()+"/sv/db");
	File fdbold = new File(workPath()+"/sv/db/dbold");
	FileUtil.makeEmptyDir(fdbold);
	String[] sregs = fdbstg.list();
	if( sregs != null ){
	    // Moving every registered.* file into dbold means the conversion will not run again on the
	    // next start.
	    for(int i=0;i<sregs.length;i++){
		if( !sregs[i].startsWith("registered.") ){ continue; }
		File f1 = new File(fdbstg.getAbsolutePath()+"/"+sregs[i]);
		File f2 = new File(fdbold.getAbsolutePath()+"/"+sregs[i]);
		f1.renameTo(f2);
	    }
	}
	// The pause gives the converter processes time to release their database files before the
	// server opens them.
	System.gc();
	Thread.sleep(SLEEP_AFTER_CONVERT);
	return;
    }

    private static boolean initDbProperties(int startPort){
	try {
	    // Any old database is converted before the server properties are written, so the server
	    // starts on the converted files.
	    convertDbFromVersion1_7_2();
	    String templFile = getDbTemplFileName();
	    Properties properties = Util.loadProperties(templFile);
	    Properties newProperties = new Properties();
	    String workPath = workPath()+"/sv";
	    for(Iterator itKeys = properties.entrySet().iterator();itKeys.hasNext();){
		Map.Entry entry = (Map.Entry)itKeys.next();
		String key = (String)entry.getKey();
		String outval = (String)entry.getValue();
		// Each "<sipsv-root>" in the template values is replaced with the work path plus "/sv".
		outval = StringUtil.replace(outval,"<sipsv-root>",workPath);
		newProperties.setProperty(key,outval);
	    }
	    // A port of 0 or less, such as the -1 used when embedded.port is missing or not a number,
	    // keeps the template's server.port.
	    if( startPort > 0 ){
		newProperties.setProperty("server.port",String.valueOf(startPort));
	    }
	    String outFileName = getDbFileName();
	    Util.saveProperties(outFileName, newProperties, "");
	} catch (Exception ex) {
	    Dump.out.error("", ex);
	    return false;
	}
	return true;
    }

    private static Process startHsqlDatabase(int startPort) throws Exception {
	try{
	    if (!initDbProperties(startPort)) { return null; }
	    String rootdir = getServerRootDir();
	    File registered = new File(rootdir + "/db");
	    File registered_tmp = new File(rootdir + "/db_tmp");
	    File registered_backup = new File(rootdir + "/db_backup");
	    // The database directory is copied to db_tmp before the server starts; only after a
	    // successful start does that copy become db_backup.
	    FileUtil.deleteDirOrFile(registered_tmp);
	    FileUtil.copyFolderOrFile(registered, registered_tmp);  
	    String osname = System.getProperty("os.name");
	    if( Dump.DEBUG ){
		Dump.out.debug( "&&&&&&&&&&&&&  os.name="+osname);
	    }
	    String classpathDel = ":";
	    if( osname.substring(0,Math.min(osname.length(),3)).equalsIgnoreCase("Win") ){
		classpathDel = ";";
	    }

	    Runtime runtime = Runtime.getRuntime();
	    String javahome = System.getProperty("java.home", "");
	    ArrayList parameters = new ArrayList(10);
	    parameters.add(javahome + "/bin/java");
	    parameters.add("-Duser.dir=" + rootdir);
	    parameters.add("-Xrs");
	    parameters.add("-classpath");
	    parameters.add(getClassPathStringForHsqldb(javahome,classpathDel));
	    String startp1 = currentprop.getProperty("com.galvetix.sipadmin.hsqldb.startparam1");
	    if( startp1 != null && startp1.trim().length() > 0 ){
		// Extra JVM options from startparam1 go before the main class, while startparam2 entries
		// become server arguments after it.
		String[] param = StringUtil.separateToArrayWithTrim( startp1,' ' );
		for(int i=0;i<param.length;i++){
		    parameters.add( param[i] );
		}
	    }
	    parameters.add("org.hsqldb.server.Server");
	    parameters.add("--props");
	    parameters.add("db_r.properties");
	    String startp2 = currentprop.getProperty("com.galvetix.sipadmin.hsqldb.startparam2");
	    if( startp2 != null && startp2.trim().length() > 0 ){
		String[] param = StringUtil.separateToArrayWithTrim( startp2," " );
		for(int i=0;i<param.length;i++){
		    parameters.add( param[i] );
		}
	    }
	    String[] commands = new String[parameters.size()];
	    parameters.toArray(commands);
	    Process process = runtime.exec(commands);
	    if( Dump.DEBUG ){
		StringBuilder paramline = new StringBuilder(500);
		paramline.append(StringUtil.join(commands, "\n"));
		Dump.out.debug(paramline.toString());
	    }
	    InputStream is = null;
	    BufferedReader in = null;
	    try {
		is = process.getInputStream();
		in = new BufferedReader(new InputStreamReader(is));
		String line = null;
		// Startup counts as successful once the server prints "From command line"; any line
		// containing "Exception", or end of output, counts as failure and the process is
		// destroyed.
		for (;;) {
		    line = in.readLine();
		    if (line == null) {
			Dump.out.error("HSQLDB Server process: return null");
			Dump.out.error("Exit Value:" + process.exitValue());
			process.destroy();
			return null;
		    }
		    if( Dump.DEBUG ){ Dump.out.debug( "--"+line); }
		    if (line.indexOf("Exception") >= 0) {
			process.destroy();
			return null;
		    }
		    if (line.indexOf("From command line") >= 0) {
			Dump.out.info("hsql server start !!");
			break;
		    }
		}
	    } finally {
		IOUtil.close(in);
		IOUtil.close(is);
	    }
	    FileUtil.deleteDirOrFile(registered_backup);
	    registered_tmp.renameTo(registered_backup);
	    return process;
	} catch (Throwable t) {
	    Dump.out.error("", t);
	    return null;
	} finally {
	    if( Dump.DEBUG ){ Dump.out.debug("startHsqlDatabase() exit"); }
	}
    }

    public static boolean hasLicense() {
        if( bPbx ){ return true; }
        return sw.hasLicense();
    }

    public static boolean isAcademic() {
        if (bPbx) return false;
        return sw.isAcademic();
    }

    public static boolean isPersonal() {
        if (bPbx) return false;
        return sw.isPersonal();
    }

    public static boolean isStandard() {
        if (bPbx) return false;
        return sw.isStandard();
    }

    public static boolean isAdvanced() {
        if( bPbx ){ 
            return isPbxAdvancedOption();
        }
        return sw.isAdvanced();
    }

    public static boolean isPbxAdvancedOption() {
	// In PBX mode the advanced option is on when the option string holds the letter 'e'.
	return pbxoptions.indexOf('e') >= 0;
    }
   
    public static int memoryModel() {
        return MM;
    }

    public static String getConfigAppProp(String key){
	// Values in currentprop take precedence; propConfig is consulted only when the key is missing
	// there.
	String val = currentprop.getProperty(key);
	if( val != null ) return val;
	if( propConfig == null ) return null;
	return propConfig.getProperty(key);
    }

    // 1: text storage, 0: database
    public static int dbModel() {
        // Text storage applies when the memory model is 1 or db.type is exactly "text"; any other
        // value means database.
        if( memoryModel()==1 || "text".equals(getConfigAppProp("db.type")) ){
            return 1;
        }else{
            return 0;
        }
    }

    public static boolean isEnabledAutoSync() {
        if (!SipAdminSetting.AUTOSYNC) {
            return false;
        }
        return isAdvanced();
    }

    public static boolean isEnabledHeartbeat() {
        if (!SipAdminSetting.HERTBEAT) {
            return false;
        }
        return isAdvanced();
    }

    public static boolean isEnabledMirroring() {
        if (!SipAdminSetting.MIRRORING) {
            return false;
        }
        return isAdvanced();
    }

    public static boolean isEnabledAdvanced() {
        return SipAdminSetting.ADVANCED;
    }

    public static boolean isDatabaseEnabled() {
        return SipAdminSetting.DATABASE;
    }

    public static boolean isGalvetix(){
        return OCD.equals("BR");
    }

    private static boolean isDigitalk(){
        return OCD.equals("DT");
    }

    public static int maxDomains() {
        if (isAdvanced()) {
            // -1 means no limit on domains; other configurations allow 2.
            return -1;
        }
        if( isDigitalk() ){
            return -1;
        }
        return 2;
    }

    public static boolean isEvalVersion() {
        if (bPbx) return pbxBean.isUserManagerEvalVersion();
        return sw.isEvalVersion();
    }

    public static boolean isEvalAdvanced() {
        if (bPbx)
            return false;
        return sw.isEvalAdvanced();
    }

    public static boolean isTempLicense() {
        if (bPbx)
            return false;
        return sw.isTemporaryLicense();
    }

    public static String getFullProdName() {
        if(bPbx)
            return "";
        return sw.getFullProdName();
    }

    public static String getProdName() {
        if(bPbx)
            return "";
        return sw.getProdName();
    }

    public static String getModelName() {
        if(bPbx)
            return "";
        return sw.getModelName();
    }

    public String getPID() {
        if (bPbx)
            return "BR99999999999999";
        return sw.getProductID();
    }

    public static boolean isMultiPbx() {
        if (bPbx)
            return false;
        return sw.isMultiPbx();
    }

    public static boolean isMs() {
        return OCD.equals("MS");
    }

    /**
     * The license is accepted when it has at least 16 characters after removing dashes; an empty
     * string is rejected.
     */
    protected static boolean matchLicense(String license){
	if( license.length() == 0 ){ return false; }
	String maskedlicense = StringUtil.replace( license, "-", "" );
	if( maskedlicense.length() < 16 ){ return false; }
	return true;
    }

    public boolean forPbx(){
        return false;
    }

    public String getMenu(int index){
        return "sip_invoker";
    }

    public String getUser(){
        return null;
    }

    protected static void initDialPlan(){
	initDialPlan(false);
    }

    protected static void initDialPlan(boolean bReload){
	try {
	    // On reload, dialplan.tbl is copied from the work path to the root directory when the root
	    // copy is missing or its timestamp differs, and the timestamp is copied too, so an
	    // unchanged file is not copied again.
	    if( bReload && COPY_DIALPLAN_SETTING ){//========copy dialplan.tbl
		String rootdir = getServerRootDir();
		String workpath = getServerWorkPath();
		if( !rootdir.equals(workpath) ){
		    File fromf = new File(rootdir+"/etc/dialplan.tbl");
		    File tof = new File(workpath+"/etc/dialplan.tbl");
		    boolean bExe = false;
		    if( !fromf.isFile() ){
			bExe = true;
		    } else if( tof.isFile() && tof.lastModified() != fromf.lastModified() ){
			bExe = true;
		    }
		    if( bExe ){
			fromf.delete();
			FileUtil.copy(tof,fromf);
			fromf.setLastModified(tof.lastModified());
		    }
		}
	    }
	    Properties properties = Util.loadPropertiesNullIfNotExist(getRuleVariablesPropFileName());
	    if( properties == null ){ properties = new Properties(); }
	    DialPlan.initPlanVals( properties );
	    String planName = getRuleFileName();
	    File f = new File(planName);
	    // A missing rule file is restored from the backup file before it is read.
	    if( !f.isFile() ){
		new File(getRuleBackupFileName()).renameTo(f);
	    }
	    RuleTable ruleTable = new RuleTable(planName);
	    Vector rules = ruleTable.getVector();
	    // Rule names containing angle brackets or braces are dropped; i is decremented so the
	    // element shifted into slot i is still checked.
	    for (int i = 0; i < rules.size(); i++) {// <> {} not allow in rule name
		Rule rule = (Rule) rules.get(i);
		if (rule.name.indexOf('<') >= 0 || rule.name.indexOf('>') >= 0
			|| rule.name.indexOf('{') >= 0 || rule.name.indexOf('}') >= 0) {
		    rules.remove(i);
		    i--;
		}
	    }
	    if("hitachi".equals(Bean.getProperty("product.type", "").trim())){
		RuleEx newruleHitachi = new RuleEx(
			   new String[]{
			   /* 0 name */  "{no authorization}",
			   /* 1 IF */    "$request=\"^REGISTER\";$localhost=true;user-agent="+"^"+SHP2,
			   /* 2 THEN */  "$action=reghitachi;$auth=false;&net.registrar.upper.allow=false",
			   /* 3 Target*/ ""});
	        // The built-in rules are inserted just before the default rules at the end of the
	        // table, so they take effect ahead of them.
	        rules.add( rules.size()-RuleTable.defaultRules.length, newruleHitachi );
	        
	        newruleHitachi = new RuleEx(
			   new String[]{
			   /* 0 name */  "{reghitachi}",
			   /* 1 IF */    "$request=\"^REGISTER\"",
			   /* 2 THEN */  "$action=reghitachi",
			   /* 3 Target*/ ""
		        });
	        rules.add( rules.size()-RuleTable.defaultRules.length, newruleHitachi );
	    }else{	    
		RuleEx newrule = new RuleEx(
			   new String[]{
			   /* 0 name */  "{no authorization}",
			   /* 1 IF */    "$request=\"^REGISTER\";$localhost=true;user-agent="+"^"+SHP2,
			   /* 2 THEN */  "$action=register;$auth=false;&net.registrar.upper.allow=false",
			   /* 3 Target*/ ""});
	        rules.add( rules.size()-RuleTable.defaultRules.length, newrule );
	    }
	    // Only the first rule named "<share>" is removed.
	    for (int i = 0; i < rules.size(); i++) {
		Rule rule = (Rule) rules.get(i);
		if (rule.name.equals("<share>")) {
		    rules.remove(i);
		    break;
		}
	    }
	    // The table is saved even when nothing changed, so it always includes the added built-in
	    // rules.
	    ruleTable.save(getRuleFileName());
	} catch (Exception ex) {
	    Dump.out.error("", ex);
	}
    }

    public static void initLicenseType(){
	licensetype = readLicenseType();
	short licensetype_pbx = licensetype;
	// In PBX mode with the advanced option, the transports are chosen as for type 5.
	if (bPbx && isPbxAdvancedOption() ){
	    licensetype_pbx = 5;
	}
	switch(licensetype_pbx){
	    // Type 0 returns early, leaving transporttype unchanged and ignoring any T option.
	    case 0:
		return;
	    case 1:
		transporttype = (short)(TRANS_TCP|TRANS_WS);
		break;
	    case 2:
	    case 5:
	    case 6:
		transporttype = (short)(TRANS_TCP|TRANS_TLS|TRANS_WS|TRANS_WSS);
		break;
	    default:
		transporttype = 0;
	}

	String optstring_pbx = "";
	if( bPbx ){
	    optstring_pbx = pbxoptions;
	} else {
	    optstring_pbx = getOptionCode();
	}
	// A 'T' followed by digits in the option string adds transports as bit flags; for example
	// "T12" adds TLS(2)|WSS(8) to the base set.
	int posi = optstring_pbx.indexOf('T');
	int data = -1;
	if( posi >= 0 && (data=StringUtil.parseIntAsLongAsDigit(optstring_pbx,posi+1)) > 0 ){
	    transporttype |= data;
	}
    }

}
