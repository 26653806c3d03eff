/*
 * Reads numbered haN.* entries from a Properties set and starts one monitoring thread per entry:
 * an ICMP reachability check by default, or a SIP OPTIONS probe when haN.type is sip. start() must
 * run first, since it fills the list of started monitors that heartbeatCount, getStatusByIndex,
 * getHaID, isRunning and stop read. When a monitor decides its target is down, it calls
 * eventFailed on its own thread. eventFailed runs the haN.onfailK actions in order, either locally
 * through execAction or by posting them to another host through remoteAction. Monitor threads
 * write to one shared PrintStream, mostly inside synchronized(pw) blocks so that their lines do
 * not interleave.
 */
package com.galvetix.siptool.haman;

import com.galvetix.common.ProductInfo;
import com.galvetix.util.IOUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.StringUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class HaManager{
	
	/**
	 * PINGのデフォルトタイムアウト値（3000ミリ秒）
	 */
	public static int ICMP_TIMEOUT = 3000;
	/**
	 * PINGをとばすインタバル値（500ミリ秒）
	 */
	public static int ICMP_INTERVAL = 500;
	/**
	 * PINGの異常判定リトライ回数（2回）
	 */
	public static int ICMP_RETRY = 2;
	/**
	 * HTTPリクエスト送信のタイムアウト値(1分)
	 */
	public static int HTTP_TIMEOUT = 1000 * 60;
	/**
	 * HTTPリクエスト送信の文字エンコード（UTF8）
	 */
	public static String REMOTE_ACTION_ENCODE = "UTF8";
	/**
	 * HA Action クラスのデフォルトを定義
	 */
	public static String DEFAULT_ACION_CLASS  = "com.galvetix.siptool.haman.HaActionSIPCommand";

	/**
	 * Holds only monitors whose thread started, in start order, so a position here differs from
	 * the haN number whenever an entry was disabled.
	 */
	private Vector alHeartbeat = new Vector();

	protected final Properties prop;

	protected PrintStream pw;
	
	public HaManager(Properties prop, PrintStream pw){
		this.prop = prop;
		this.pw = pw;
	}
	
	public void start(){
		// 死活監視処理の開始
		int iHaIndex = 1;
		while(true){
			// disabled=trueは監視対象外
			if("true".equals(prop.getProperty("ha" + iHaIndex + ".disabled", "").trim())==true){
				iHaIndex++;
				continue;	//continue
			}
			// 処理を行う対象を作る
			Heartbeat hb = null;
			// Any type other than exactly sip, including a missing one, selects the ICMP check.
			if(prop.getProperty("ha" + iHaIndex + ".type", "ipcheck").trim().equals("sip")==false ){
				// ICMP EchoRequest or Ping
				String szHostname = prop.getProperty("ha" + iHaIndex + ".host");
				if(szHostname==null ){
					break;
				}
				szHostname = szHostname.trim();
				String szIcmpInterval = prop.getProperty("ha" + iHaIndex + ".icmp_interval", "").trim();
				int iIcmpInterval = ICMP_INTERVAL;
				// A missing or non-numeric value keeps the class default; the timeout and retry
				// values below work the same way.
				try{
					iIcmpInterval = Integer.parseInt(szIcmpInterval);
				}catch(Exception ex){}
				String szIcmpTimeout = prop.getProperty("ha" + iHaIndex + ".icmp_timeout", "").trim();
				int iIcmpTimeout = ICMP_TIMEOUT;
				try{
					iIcmpTimeout = Integer.parseInt(szIcmpTimeout);
				}catch(Exception ex){}
				String szIcmpRetry = prop.getProperty("ha" + iHaIndex + ".icmp_retry", "").trim();
				int iIcmpRetry = ICMP_RETRY;
				try{
					iIcmpRetry = Integer.parseInt(szIcmpRetry);
				}catch(Exception ex){}
				hb = new HeartbeatIPCheck(this, szHostname, iIcmpTimeout, iIcmpInterval, iIcmpRetry, iHaIndex,pw);
			}else{
				// SIP OPTIONS
				String sipuri = prop.getProperty("ha" + iHaIndex + ".sipuri");
				if(sipuri==null ){
					break;
				}
				sipuri = sipuri.trim();
				// The SIP probe reads its period from haN.interval, not haN.icmp_interval.
				String szIcmpInterval = prop.getProperty("ha" + iHaIndex + ".interval", "").trim();
				int iIcmpInterval = ICMP_INTERVAL;
				try{
					iIcmpInterval = Integer.parseInt(szIcmpInterval);
				}catch(Exception ex){}
				String response = prop.getProperty("ha" + iHaIndex + ".responsecodes", "").trim();
				// responsecodes lists the SIP status codes that count as down, for example
				// 503,480.
				int[] nResponse = StringUtil.separateToIntArray(response, ',');
				hb = new HeartbeatSIP(this, sipuri, iIcmpInterval, nResponse,  iHaIndex,pw);
			}
			Thread th = new Thread(hb);
			// A monitor is recorded only after its thread starts; if start throws, the monitor is
			// told to stop and left out of the list.
			try{
				th.start();
				alHeartbeat.add(hb);
			}catch(Exception ex){
				hb.stop();
			}
			iHaIndex++;
		}
		return;
	}
	
	public int heartbeatCount(){
		return alHeartbeat.size();
	}
	
	/**
	 * i is a position in start order, from 0 to heartbeatCount()-1, not an haN number; getHaID
	 * maps it back.
	 */
	public short getStatusByIndex(int i){
		return ((Heartbeat)alHeartbeat.get(i)).getStatus();
	}
	
	public int getHaID(int i){
		return ((Heartbeat)alHeartbeat.get(i)).getID();
	}
	
	/**
	 * True when at least one monitor has not reached FAILED, so an IDLE monitor counts as running;
	 * with no monitors it returns false.
	 */
	public boolean isRunning(){
		boolean bRun = false;
		for(int i = 0; i < alHeartbeat.size(); i++){
			Heartbeat hb = (Heartbeat)alHeartbeat.get(i);
			if(hb.getStatus() != Heartbeat.FAILED){
				bRun = true;
				break;
			}
		}
		return bRun;
	}
	
	/**
	 * Only sets each monitor's stop flag, so a thread finishes its current check or sleep before
	 * it exits.
	 */
	public void stop(){
		for(int i = 0; i < alHeartbeat.size(); i++){
			Heartbeat hb = (Heartbeat)alHeartbeat.get(i);
			hb.stop();
		}
	}
	
	/**
	 * Runs on the failing monitor's thread. Actions are read as groups ha<id>.onfail1., onfail2.,
	 * … with the prefix stripped, so ha2.onfail1.class=X and ha2.onfail1.cmd=y become {class=X,
	 * cmd=y}. The first group without a class ends the scan. A disabled group, or one whose action
	 * throws, moves on to the next number because fail was already incremented.
	 */
	public void eventFailed(int id,String szHost){
		synchronized(pw){
			pw.print(szHost+'('+id +") is down!! ");
			this.printlnTime(pw);
		}
		
		int fail = 1;
		while(true){
			try{
				String ha_idfail = "ha"+id+".onfail"+(fail++)+'.';
				Properties haFileData = new Properties();
				Iterator lineIte = prop.entrySet().iterator();
				while (lineIte.hasNext()) {
					Map.Entry lineEntry = (Map.Entry) lineIte.next();
					String line = (String) lineEntry.getKey();
					if (line.startsWith(ha_idfail)) {
						haFileData.setProperty(line.substring(ha_idfail.length()),(String)lineEntry.getValue());
					}
				}
				
				String actionClass = haFileData.getProperty("class","").trim();
				if(actionClass.length() == 0){
					return;
				}
				String trigger = haFileData.getProperty("disabled");
				if("true".equals(trigger)){
					continue;
				}
				
				// Without remote.target the action class runs in this process. Otherwise the
				// target key is removed so it is not posted, and the rest of the group is sent to
				// that host.
				String target = haFileData.getProperty("remote.target","").trim();
				if(target.length() == 0){
					execAction(haFileData,this.pw);
				}else{
					haFileData.remove("remote.target");
					remoteAction(target, haFileData,this.pw);
				}
			} catch (Exception e) {
				synchronized(pw){
					e.printStackTrace(pw);
				}
			}
		}
	}

	/**
	 * HaAction クラスのインスタンスを生成して、引数のプロパティをonfail()に渡す
	 * @param haFileData	アクションの設定
	 * @param pw	ログ出力先
	 * @throws Exception
	 */
	public static void execAction(Properties haFileData,PrintStream pw) throws Exception{
		// 通常処理
		String actionClass = haFileData.getProperty("class");
		// A missing class falls back to DEFAULT_ACION_CLASS. The class needs an accessible
		// no-argument constructor and must implement HaAction; otherwise newInstance or the cast
		// throws to the caller.
		if(actionClass==null ){
			actionClass = DEFAULT_ACION_CLASS;
		}
		
		HaAction act = (HaAction) Class.forName(actionClass).newInstance();
		act.onfail(haFileData, pw);
	}

	/**
	 * 引数で渡されるURLにプロパティをPOSTして、応答を出力する
	 */
	public static void remoteAction(String szTarget,Properties haFileData,PrintStream pw)
		throws Exception{
		String url = szTarget;
		
		// A target given without a scheme, such as host:port/path, is sent over plain HTTP.
		if(!url.startsWith("http://") && ! url.startsWith("https://")){
			url = "http://" + url;
		}
		synchronized(pw){
			pw.println("Access to "+url);
		}
		
		InputStream is = null;
		DataOutputStream wr = null;

		try {
			URL httpURL = new URL(url);
			HttpURLConnection con = (HttpURLConnection) httpURL.openConnection();
			con.setConnectTimeout(HTTP_TIMEOUT);
			con.setReadTimeout(HTTP_TIMEOUT);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			String customAgent = ProductInfo.getProductName();
			if(customAgent != null && customAgent.length() > 0){
				con.setRequestProperty("User-Agent", customAgent);
			}

			/* Create the form content */
			String content = "bean=sipadmin.web.HaAction";
			// The body starts with a fixed bean field, then adds each property as &key=value in
			// Properties iteration order, which is not file order; values are URL-encoded as UTF8.
			Iterator valIte = haFileData.entrySet().iterator();
			while (valIte.hasNext()) {
				Map.Entry valEntry = (Map.Entry) valIte.next();
				content += "&" + valEntry.getKey() + "=" + NetUtil.encodeURLParam((String)valEntry.getValue(), REMOTE_ACTION_ENCODE);
			}
			byte[] data=content.getBytes(REMOTE_ACTION_ENCODE);

			/* Send POST data. */
			wr = new DataOutputStream(con.getOutputStream());
			// Writing the body sends the request; getInputStream then waits up to HTTP_TIMEOUT for
			// the reply and throws on an HTTP error status, which eventFailed logs.
			wr.write(data, 0, data.length);

			is = con.getInputStream();
			String res = IOUtil.readFromInputStreamUntilEOF(is,REMOTE_ACTION_ENCODE);
			synchronized (pw){
				pw.println(res);
			}
		} finally {
			// Both streams are closed even when the request fails, and either may still be null
			// here.
			IOUtil.flushAndClose(wr);
			IOUtil.close(is);
		}
	}
	
	/**
	 * InputStream の内容を1行ずつ出力する
	 * @param out 出力先
	 * @param in InputStream 
	 */
	public static void dump(PrintStream out,InputStream in)
		throws Exception{
			// Uses the platform default charset; closing the reader also closes in.
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			try{
				String szLine = null;
				while((szLine = br.readLine()) != null){
					out.println(szLine);
				}
			}finally{
				br.close();
			}
	}
	
	public void printTime(PrintStream pw){
		// A new formatter is made on each call because SimpleDateFormat instances must not be
		// shared between the monitor threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		pw.print(dateFormat.format(new Date()));
	}
	public void printlnTime(PrintStream pw){
		this.printTime(pw);
		pw.println();
	}
	
	
	public static void main(String[] args)
		throws Exception{
			Properties prop = new Properties();
			// Reads ha.properties from the working directory; start() returns once the threads are
			// launched, and those non-daemon threads keep the process alive.
			FileInputStream in = new FileInputStream("ha.properties");
			prop.load(in);
			in.close();
			HaManager ham = new HaManager(prop,System.out);
			ham.start();
	}
}
