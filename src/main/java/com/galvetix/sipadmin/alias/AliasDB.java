/*
 * Defines the operations of an alias store: setup from an environment and logger, lookup by name
 * with or without a group ID, append, removal, counting and closing, each declared to throw a
 * checked exception.
 */
package com.galvetix.sipadmin.alias;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.Logging;

public interface AliasDB {
	public void init(Envrnmt envrnmt, Logging logging) throws Exception;

	public void close() throws Exception;

	public AliasRecord lookup(String aliasName) throws Exception;

    public AliasRecord lookup(String groupID, String aliasName) throws Exception;

	public boolean append(AliasRecord record) throws Exception;

	public boolean remove(AliasRecord record) throws Exception;

    public boolean remove(String groupID, String aliasName) throws Exception;

	public int getCount() throws Exception;
}
