/*
 * Holds the criteria for filtering the session list and converts them to and from a
 * comma-separated string.
 */
package com.galvetix.sipadmin;

import com.galvetix.util.StringUtil;

public class SessionListFilter {

  public String fromFilter    = "";
  public String toFilter      = "";
  public String startTime     = "0000";
  public String endTime       = "2400";
  public String statusFilter  = "All";
  public String method        = "INVITE";

  public SessionListFilter() { }

  public SessionListFilter(String filterStr) {
    String s[] = StringUtil.separateToArray(filterStr, ",");
    // Fewer than five fields leave every default in place; a sixth field, when present, sets
    // method.
    if(s.length >= 5) {
      fromFilter   = s[0];
      toFilter     = s[1];
      startTime    = s[2];
      endTime      = s[3];
      statusFilter = s[4];
      if(s.length>5) { method = s[5]; }
    }
  }

  public String getFilterString(){
    return fromFilter + "," + toFilter + "," + startTime + "," + endTime + "," + statusFilter;
  }
}
