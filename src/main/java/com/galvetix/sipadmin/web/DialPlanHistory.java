/*
 * Shows the rule-match history. When the server is active, exec fetches the text from
 * rulematchlist, splits it into lines and then into comma-separated columns. Rows with at least
 * two columns go into list for the page.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;

public class DialPlanHistory	extends SipAdminBase {
	/**
	 * rule match list
	 */
	public static final String EMPTY[][] = new String[0][0];
	/**
	 * Stays the shared empty array when the server is inactive or returns nothing.
	 */
	public String list[][] = EMPTY;


	/**
	 * constructor
	 */
	public DialPlanHistory() {
		setCheckScope("sipadmin");
	}


	/**
	 * @see SipAdminBase#exec()
	 */
	protected boolean exec() throws IOException {
		if (message.length() > 0)          return true;
		if (0 < strCriticalError.length()) {
			message = strCriticalError;
			return true;
		}

		// An inactive server or an empty reply still draws the page, just with no rows.
		if (!isServerActive()) return true;
		String srv_rx = rulematchlist();
		if (srv_rx.length() == 0) return true;

		ArrayList list = new ArrayList();
		String values[] = StringUtil.separateToArrayWithTrim(srv_rx, '\n');
        for (int i=0; i < values.length; i++) {
            // Parse a record (a line)
            String cols[] = StringUtil.separateToArrayWithTrim(values[i], ',');
            // Single-column lines, including blank ones, are dropped.
            if (cols.length > 1) {
            	list.add(cols);
            }
        }
        this.list = new String[list.size()][];
        list.toArray(this.list);
		return true;
	}

	 @Override
	 public String getMenu(int navi_id) {
	        if (navi_id == 1) return "sip_dialplan";
	        return "dialplan_history";
	    }

}
