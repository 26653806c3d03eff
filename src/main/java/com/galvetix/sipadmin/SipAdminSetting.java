/*
 * Public static feature flags, each initialized to true and changeable at run time.
 */
package com.galvetix.sipadmin;


public class SipAdminSetting {

  public static boolean HELP = true;
  public static boolean DATABASE = true;
  public static boolean MIRRORING = true;
  public static boolean HERTBEAT = true;
  public static boolean AUTOSYNC = true;
  public static boolean ADVANCED = true;
}
