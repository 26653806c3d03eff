package com.galvetix.net.block;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.Logging;

/**
 * Stand-in for the SIP server's library (not the maker's code): the block database plug-in, loaded by
 * the class name in net.block.database.plugin; the server asks it before serving a request.
 */
public interface BlockDatabaseInterface {
	void init(Envrnmt env, Logging log) throws Throwable;

	void start();

	void toDie();

	void addIPaddr(String ip, String reason);

	void addUser(String user);

	void removeIPaddr(String ip);

	void removeUser(String user);

	boolean isBlockedIPaddr(String ip);

	boolean isBlockedUser(String user);

	/** Blocked addresses now; -1 when unknown. */
	int getCount();

	/** Addresses blocked within the last days; -1 when unknown. */
	int getCountDayAgo(int day);
}
