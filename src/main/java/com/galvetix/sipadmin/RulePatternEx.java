/*
 * Adds ptnString, where RuleEx.set keeps regex text that failed to compile.
 */
package com.galvetix.sipadmin;

import com.galvetix.net.sip.sv.rule.RulePattern;


public class RulePatternEx extends RulePattern{

  public String ptnString = "";

}
