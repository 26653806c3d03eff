/*
 * Polls one host with InetAddress.isReachable on its own thread and marks it RUNNING after the
 * first answer. Once it is running, retry consecutive misses call HaManager.eventFailed; misses
 * before the first answer are not counted.
 */
package com.galvetix.siptool.haman;

import java.io.PrintStream;
import java.net.InetAddress;

/*
 * ICMP EchoRequest or Ping
 */
public class HeartbeatIPCheck implements Heartbeat{
	/**
	 * 死活監視開始時のステータス
	 */
	public static short INITIAL_STATUS = IDLE;

	/**
	 * 接続先のホスト名または、IPアドレス
	 */
	public final String host;
	/**
	 * 本設定情報をもつ、HaManager
	 */
	public final HaManager ha;

	public final int timeout;
	public final int interval;
	public final int id;
	public final int retry;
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
	
	public HeartbeatIPCheck(HaManager ha,String szHost,int iTimeout,int iInterval,int iRetry,int id,PrintStream pw){
		this.ha = ha;
		this.host = szHost;
		this.timeout = iTimeout;
		this.interval = iInterval;
		this.id = id;
		this.retry = iRetry;
		this.pw = pw;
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
	
	/**
	 * 到達不能時の再確認間隔（ミリ秒）
	 */
	public static int interval_fail = 200;

	// implementes from Java.lang.Runnable()
	/**
	 * ホストの死活監視
	 * 一度も応答が無い間(IDLE)は、ダウンと判定しない
	 */
	public void run(){
		try{
			int iRetry = 0;
			// While IDLE, a miss only waits interval_fail and tries again. Once RUNNING, misses
			// are counted and any answer resets the count: with retry=2, the first miss logs
			// retry=1 and retries after 200 ms, and the second ends monitoring. eventFailed runs
			// its actions before the finally block does, so status stays RUNNING until they
			// finish.
			while(bStop==false ){
				if(InetAddress.getByName(host).isReachable(timeout)==false ){
					if(status != IDLE){
						if(retry <= (++iRetry) ){
							stop();
							ha.eventFailed(this.id,host);
							return;
						}
						synchronized(pw){
							pw.print("IP Check failed.("+host+"), retry="+iRetry);
						}
					}
						
					Thread.sleep(interval_fail);
					continue;
				}
				status = RUNNING;
				iRetry = 0;
				Thread.sleep(interval);
			}
		}catch(Exception ex){
			synchronized(pw){
				ex.printStackTrace(pw);
			}
			stop();
			this.ha.eventFailed(this.id,host);
		}finally{
			status = FAILED;	// 暫定値
		}
	}
}
