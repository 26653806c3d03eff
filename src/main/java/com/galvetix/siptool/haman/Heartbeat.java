/*
 * Contract shared by both monitor kinds: a Runnable that reports IDLE, RUNNING or FAILED and its
 * haN number, and stops when asked.
 */
package com.galvetix.siptool.haman;

public interface Heartbeat extends Runnable{

	/**
	 * 死活監視の状態：監視無し
	 */
	public static final short IDLE = 0;
	/**
	 * 死活監視の状態：監視中
	 */
	public static final short RUNNING = 1;
	/**
	 * 死活監視の状態：ダウン
	 */
	public static final short FAILED = 2;
	
	
	/**
	 * リアルタイムの監視ステータスを返す。
	 * @return 
	 */
	public short getStatus();
	
	/**
	 * 監視対象のID(haN のN)を返す。
	 * @return
	 */
	public int getID();
	
	public void stop();

}
