package com.galvetix.net.block;

/**
 * Stand-in for the SIP server's library (not the maker's code): one change of the block database,
 * handed to the notification plug-ins.
 */
public class BlockDatabaseQueueRecord {
	public static final int ADD_IPADDR = 1, ADD_USER = 2, REMOVE_IPADDR = 3, REMOVE_USER = 4;

	public int type;
	public String value, reason;
	public long time = System.currentTimeMillis();

	public BlockDatabaseQueueRecord(int type, String value, String reason) {
		this.type = type;
		this.value = value;
		this.reason = reason;
	}
}
