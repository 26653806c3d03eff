package com.galvetix.sipadmin.web;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.galvetix.util.Pair;

/**
 * Test code only: runs the code behind the P1 gate of the device list (the licence stand-in refuses the gate):
 * run=send hands the checked devices (cb_&lt;device&gt;_&lt;service&gt;) to sendChecked, run=delete to deleteChecked;
 * then answers the message, the "apns:appid=name" pairs of getAppIdAppNameMapApn and the devices of service 1 and
 * appid (PnDb.select, as the list does), one "device,username" line each.
 */
public class PnDeviceHarness extends PnDeviceList {
	protected boolean exec() throws IOException {
		String run = getParam("run", "");
		if ("send".equals(run)) {
			sendChecked();
		} else if ("delete".equals(run)) {
			deleteChecked();
		}
		StringBuilder sb = new StringBuilder(message).append('\n');
		for (Object o : getAppIdAppNameMapApn()) {
			sb.append(((Pair) o).getFirst()).append('=').append(((Pair) o).getSecond()).append('\n');
		}
		List rows = new ArrayList();
		try {
			// The answer lists only the rows this one call returns, not every device.
			dbPn.select(rows, "", getParam("appid", ""), "1", 0, MAX_DEFAULT);
		} catch (Exception e) {
			throw new IOException(e);
		}
		for (Object r : rows) {
			// Each row is a String[]; column 3 is written first and column 0 second.
			sb.append(((String[]) r)[3]).append(',').append(((String[]) r)[0]).append('\n');
		}
		getResponse().setContentType("text/plain");
		getWriter().print(sb);
		return false;
	}
}
