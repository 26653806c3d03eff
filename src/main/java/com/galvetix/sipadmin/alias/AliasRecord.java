/*
 * Mutable alias holder with name, group ID and entity name, each null until set.
 */
package com.galvetix.sipadmin.alias;

public class AliasRecord {

	
	public String alias_name = null;
	public String group_id = null;
	public String entity_name = null;
}
