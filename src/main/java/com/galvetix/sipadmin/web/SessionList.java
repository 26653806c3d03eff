/*
 * Serves the active-sessions page. A logged-in domain user is sent to the domain editor, and a
 * pending message or critical error ends processing early. Otherwise the sessions whose boxes were
 * checked are disconnected, and the filter and page number are read from request parameters. The
 * filtered session count gives the page total, the current page is clamped into range, and one
 * page of rendered rows is stored in text for the view.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SessionListFilter;
import com.galvetix.sipadmin.SipAdminBase;

import java.io.IOException;
import java.util.Iterator;

public class SessionList extends SipAdminBase
{
	/**
	 * Disconnects every session that has a checkbox parameter: a key "cb_abc" disconnects "abc",
	 * while the select-all box "cb_all" is skipped. A failure on one session is logged and the
	 * loop goes on to the rest.
	 */
	private void deleteChecked() throws IOException
	{
		Iterator _it = getParams().keySet().iterator();
		while (_it.hasNext())
		{
			String key = (String) _it.next();
			if (key.startsWith("cb_") && !key.equals("cb_all"))
			{
				key = key.substring(3);
				try
				{
					disconnect(key);
				}
				catch (Exception e)
				{
					Dump.out.error("", e);
				}
			}
		}
	}


	// ------------------------------------------
	// プロパティ
	public static int PAGE_DISP_COUNT = 10;
	// ------------------------------------------
	// 変数

	public int pages = 1;
	public int currentpage = 0;
	public int total = 0;
	public String text = "";
	public SessionListFilter filter = new SessionListFilter();

	// ------------------------------------------
	public SessionList()
	{
		super();
		setCheckScope("sipadmin");
		topic_number = TOPIC_SESSION;
	}

	// ------------------------------------------
	// Process HTTP request
	protected boolean exec() throws IOException
	{
		if (null!=getLoginDomain()){
			go("sipadmin.web.DomainEdit");
			return(false);
		}
		if (message.length() > 0)
			return true;
		if (strCriticalError.length() > 0)
		{
			message = strCriticalError;
			return true;
		}
		if (!isServerActive())
			return true;

		// Runs before the count below, so the list and total already leave out the sessions just
		// disconnected.
		deleteChecked();

		filter.fromFilter = getParam("fromfilter", "");
		filter.toFilter = getParam("tofilter", "");
		filter.startTime = getParam("starttime", "0000");
		filter.endTime = getParam("endtime", "2400");
		filter.statusFilter = getParam("statusfilter", "All");
		filter.method = getParam("method", "INVITE");
		// A non-numeric currentpage makes parseInt throw NumberFormatException.
		currentpage = Integer.parseInt(getParam("currentpage", "0"));
		total = sessionlistcount(filter);
		// Ceiling division: 23 sessions give (23+9)/10 = 3 pages, and 0 sessions give 0 pages,
		// which the next steps turn into one empty page.
		pages = (total + PAGE_DISP_COUNT - 1) / PAGE_DISP_COUNT;
		// A page past the end moves to the last page. With zero pages this sets -1, which the
		// check below raises to 0.
		if (pages <= currentpage)
			currentpage = pages - 1;
		if (pages == 0)
			pages = 1;
		if (currentpage < 0)
			currentpage = 0;
		text = sessionlist(currentpage * PAGE_DISP_COUNT, PAGE_DISP_COUNT, filter);
		return true;
	}

	@Override
	public String getMenu(int level) {
		return "sip_sessions";
	}
}
