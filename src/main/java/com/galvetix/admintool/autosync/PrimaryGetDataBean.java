package com.galvetix.admintool.autosync;

import com.galvetix.web.Bean;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * The primary's answer to secondaries (bean=admintool.autosync.PrimaryGetDataBean), only to addresses matching
 * the requester pattern of the PrimarySite: operation=list&amp;since=n gives the notices numbered after n, one
 * "number TAB notice" line each (text/plain, UTF-8); operation=get&amp;udid=..&amp;date_ms=.. has the registered
 * PrimaryReturnDataInterface write the data of udid.
 */
public class PrimaryGetDataBean extends Bean {
	/** Writes the data of one udid ("sud,&lt;user&gt;") to bean.getResponse(); false when it is not its kind. */
	public static interface PrimaryReturnDataInterface {
		boolean returnData(String udid, String date_ms, PrimaryGetDataBean bean) throws IOException;
	}

	/**
	 * Read once into a local by exec, so the null check and the call always use the same handler
	 * even if it is replaced meanwhile.
	 */
	private static volatile PrimaryReturnDataInterface handler;

	public static void setReturnDataInterface(PrimaryReturnDataInterface h) {
		handler = h;
	}

	protected boolean exec() throws IOException {
		PrimarySite site = PrimarySite.site;
		// A null site means no PrimarySite has been made yet; every request is refused until one
		// exists.
		if (site == null || !site.isAllowed(getRequest().getRemoteAddr())) {
			sendError(HttpServletResponse.SC_FORBIDDEN);
			return false;
		}
		String operation = getParam("operation", "");
		if ("list".equals(operation)) {
			long since;
			try {
				// A missing since counts as 0, which lists every notice the journal holds.
				since = Long.parseLong(getParam("since", "0"));
			} catch (NumberFormatException ex) {
				sendError(HttpServletResponse.SC_BAD_REQUEST);
				return false;
			}
			List<String[]> notices = site.read(since);
			getResponse().setContentType("text/plain; charset=UTF-8");
			PrintWriter w = getWriter();
			for (String[] n : notices) {
				// Each notice is one line, because PrimarySite.write turns its line breaks into
				// spaces.
				w.print(n[0] + "\t" + n[1] + "\n");
			}
			w.flush();
		} else if ("get".equals(operation) && getParam("udid") != null) {
			PrimaryReturnDataInterface h = handler;
			// A missing handler and one that does not know the udid both answer 404.
			if (h == null || !h.returnData(getParam("udid"), getParam("date_ms", ""), this)) {
				sendError(HttpServletResponse.SC_NOT_FOUND);
			}
		} else {
			sendError(HttpServletResponse.SC_BAD_REQUEST);
		}
		return false;
	}
}
