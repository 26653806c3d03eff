package com.galvetix.net.block.plugins;

import com.galvetix.net.block.BlockDatabaseQueueRecord;

import java.util.Properties;

/**
 * Stand-in for the SIP server's library (not the maker's code): told of each block database change.
 */
public interface NotificationPlugin {
	void init(Properties env) throws Exception;

	void doNotify(BlockDatabaseQueueRecord record) throws Exception;
}
