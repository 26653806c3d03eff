/*
 * Probes one SIP endpoint on its own thread by sending OPTIONS over a UDP socket, waiting interval
 * milliseconds between probes. A missing reply, or a status code listed in response, counts as
 * down only after at least one good reply has set RUNNING; after that, a single such failure calls
 * HaManager.eventFailed. sendPacket derives the destination from sipuri, composePacket builds the
 * request, and SIPpacketInvoke exchanges it.
 */
package com.galvetix.siptool.haman;

import com.galvetix.common.ProductInfo;
import com.galvetix.net.AddrPort;
import com.galvetix.net.sip.SIPaddrPort;
import com.galvetix.net.sip.SIPpacket;
import com.galvetix.net.sip.common.SIPpacketInvoke;
import com.galvetix.net.sip.util.Util;
import com.galvetix.str.StrID;

import java.io.PrintStream;
import java.net.DatagramSocket;

/*
 * OPTIONS送信
 */
public class HeartbeatSIP implements Heartbeat{
	/**
	 * SIP メソッド
	 */
	public static String SIP_METHOD = "OPTIONS";
	/**
	 * OPTIONS 送信元の情報
	 */
	public static String USER_INFO_FROM="heartbeat";
	/**
	 * OPTIONS 送信元の接続ポート番号
	 */
	public static String DEFAULT_PORT="5060";
	/**
	 * OPTIONS 送信時のローカルポート番号
	 */
	public static int DEFAULT_LOCAL_PORT = 9920;
	/**
	 * 死活監視開始時のステータス
	 */
	public static short INITIAL_STATUS = IDLE;

	/**
	 * 接続先のSIP URI
	 */
	public final String sipuri;
	public final HaManager ha;
	public final int interval;
	public final int id;
	public final int[] response;
	/**
	 * 死活監視の状態
	 * @see Heartbeat#IDLE
	 * @see Heartbeat#RUNNING
	 * @see Heartbeat#FAILED
	 */
	protected short status = INITIAL_STATUS;
	/**
	 * 死活監視をやめるときのフラグ
	 */
	protected boolean bStop = false;

	protected final PrintStream pw;
	
	public HeartbeatSIP(HaManager ha,String sipuri,int iInterval,int[] response,int id,PrintStream pw){
		this.ha = ha;
		this.sipuri = sipuri;
		this.interval = iInterval;
		this.id = id;
		this.pw = pw;
		this.response = response;
	}
	
	public int getID(){
		return this.id;
	}

	/**
	 * 死活監視を終了するように依頼する
	 */
	public void stop(){
		bStop = true;
	}

	public short getStatus(){
		return status;
	}
	
	public static int interval_fail = 200;

	// implementes from Java.lang.Runnable()
	/**
	 * ホストの死活監視
	 */
	public void run(){
		DatagramSocket socket = null;
			
		try{
			// 使用可能なローカルポートが見つかるまで探す
			while(true){
				try{
					socket = new DatagramSocket(DEFAULT_LOCAL_PORT);
					break;
				}catch(Exception ex){
					DEFAULT_LOCAL_PORT += 2;
				}
			}
			while(bStop==false){
				boolean isUp = sendPacket(socket);
				// There is no retry count here, so once RUNNING, one failed probe ends monitoring.
				if(isUp==false ){
					if(status != IDLE){
						stop();
						this.ha.eventFailed(this.id,this.sipuri);
						return;
					}
				}else{
					status = RUNNING;
				}
				Thread.sleep(interval);
			}
		}catch(Exception ex){
			synchronized(pw){
				ex.printStackTrace(pw);
			}
			stop();
			this.ha.eventFailed(this.id,this.sipuri);
		}finally{
			// Set after eventFailed has returned, so the status reads RUNNING while the failure
			// actions run.
			status = FAILED;	// 暫定値
			try{
				socket.close();
			}catch(Exception ex){}
		}
	}

	private boolean sendPacket(DatagramSocket socket)throws Exception{
		String stdsipuri = sipuri;
		
		// sipuri から宛先のホスト部分を取り出す
		int pos = sipuri.indexOf('@');
		if(pos > 0){
			stdsipuri = sipuri.substring(pos+1);
		}else{
			if(sipuri.startsWith("sip:")){
				stdsipuri = sipuri.substring("sip:".length());
			}
		}
		AddrPort dstAddr = new SIPaddrPort(stdsipuri);
		
		AddrPort localAddr = Util.getSimpleLocalInterface(dstAddr.getInetAddr(), socket);

		SIPpacket out = composePacket(socket,localAddr,dstAddr);
		SIPpacket recv = SIPpacketInvoke.invoke(socket, dstAddr, out);
		
		// A null reply counts as down; the log line is skipped while IDLE, so an endpoint that has
		// never answered stays quiet.
		if(recv==null){
			if(status != IDLE){
				synchronized(pw){
					pw.println("SIP Response Timeout! ("+ sipuri+')');
				}
			}
			return false;
		}
		
		// ダウンとみなす応答コードを受信した場合
		if(0 <= com.galvetix.util.Util.getArrayIndexOf(response,recv.responsecode) ){
			if(status != IDLE){
				synchronized(pw){
					pw.println("Receive SIP Response ("+ sipuri+"):"+recv.responsecode);
				}
			}
			return false;
		}

		// Any reply whose code is not listed in response counts as up, whatever that code is.
		return true;
	}
	
	private SIPpacket composePacket(DatagramSocket socket,AddrPort localAddr,AddrPort remote)throws Exception{
		String szTo = sipuri;
		// scheme のチェック
		if(szTo.startsWith("sip:")==false && szTo.startsWith("sips:")==false ){
			szTo = "sip:"+szTo;
		}
		String szFrom = "sip:"+USER_INFO_FROM+"@" + localAddr.toString();
		
		SIPpacket sp = new SIPpacket();
		StringBuffer sb = new StringBuffer(300);
		sb.append(SIP_METHOD);
		sb.append(' ');
		sb.append(szTo);
		sb.append(' ');
		sb.append("SIP/2.0");
		sp.putRequestLine(sb.toString());
		// Every probe uses CSeq 1 with a new Call-ID from StrID.uniqID, so each OPTIONS stands as
		// its own request.
		sp.putCSeq(1, SIP_METHOD);

		sb.setLength(0);
		sb.append("<");
		sb.append(szFrom);
		sb.append(">");
		sb.append(";tag=");
		// The From tag joins the current time in milliseconds with this packet's hash code, giving
		// successive probes different tags.
		sb.append(String.valueOf(System.currentTimeMillis()));
		sb.append("-");
		sb.append( sp.hashCode() );	// with this packet
		sp.header.add("From", "from", sb.toString());
		
		sb.setLength(0);
		sb.append("<");
		sb.append(szTo);
		sb.append(">");
		sp.header.add("To", "to", sb.toString());
		
		sp.callid = StrID.uniqID();
		sp.header.add("Call-ID", "call-id", sp.callid);
		
		sp.header.add("Max-Forwards", "max-forwards", String.valueOf(70) );
		
		// Via names the local interface chosen for the destination and the port this monitor's
		// socket is bound to, so replies come back to this socket.
		sp.header.add("Via", "via","SIP/2.0/UDP " + localAddr.szAddr + ":" + socket.getLocalPort() );
		sp.header.add("User-Agent", "user-agent",ProductInfo.getInfo() );
		
		return sp;
	}
}
