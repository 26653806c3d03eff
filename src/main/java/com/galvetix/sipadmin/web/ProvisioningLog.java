/*
 * Shows one page of the provisioning download log. Today's entries, or a request with no date, use
 * log.log, and any other date uses log.log with the date's digits as a suffix. The lines are
 * counted first, then page is measured from the end of the file, so page 1 is the newest 100
 * lines. Each line is split into time, file name, IP and status, and the page is sorted newest
 * first.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.Dirs;
import com.galvetix.sipadmin.SipAdminBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvisioningLog extends SipAdminBase {

	/**
	 * Max lines to show
	 */
	public static final int MAX_ITEMS = 100;

	/**
	 * Current page number
	 */
	public int page;

	/**
	 * Last page number
	 */
	public int page_last;

	/**
	 * Log list
	 */
	public List list;

	/**
	 * Log date
	 */
	public String datestring = "";

	/**
	 * Get line count of file
	 * @param file file
	 * @return line count
	 */
	private int getLineCount(String file) {
		// Returns 0 when the file is missing or unreadable, which gives an empty list and
		// page_last 0.
		int line = 0;
		BufferedReader br = null;

		try{
			br = new BufferedReader(new FileReader(new File(file)));
			while (null != br.readLine()) {
				line++;
			}
		}
		catch(FileNotFoundException fe){
			fe.printStackTrace();
		}
		catch(IOException ie){
			ie.printStackTrace();
		}
		finally{
			if(null!=br){
				try{
					br.close();
				}
				catch(IOException e){
					e.printStackTrace();
				}
			}
		}

		return line;
	}

	protected boolean exec() throws IOException {
		String dir = Dirs.SIPSV_SETTING_ROOT + "/etc/pv/logs";
		String filename = "log.log";
		String file = dir + "/" + filename;
		String sdf = "yyyy/MM/dd";

		// Log date
		datestring = getParam("date", "");

		// File name
		SimpleDateFormat format = new SimpleDateFormat(sdf);
		if (!"".equals(datestring) && !format.format(new Date()).equals(datestring)) {
			// A date in yyyy/MM/dd form has its slashes removed, giving log.log.yyyyMMdd.
			file += "." + datestring.replaceAll("/", "");
		}

		// Display from this number
		page = Integer.parseInt(getParam("page", "1"));

		int line = getLineCount(file);
		// Rounds up: 250 lines give 2 + 1 = 3 pages, and 200 lines give 2.
		page_last = (line / MAX_ITEMS) + (0 == (line % MAX_ITEMS) ? 0 : 1);
		list = new ArrayList();

		BufferedReader br = null;

		try{
			br = new BufferedReader(new FileReader(new File(file)));
			// Skip list
			int num = line - page * MAX_ITEMS;
			String buf = "";
			// Skips older lines: with 250 lines, page 1 skips 150 and shows the last 100. On page
			// 3, num is -50, so nothing is skipped.
			for (int i=0; i<num && null != (buf = br.readLine()); i++) {}

			int n;
			// A page past the end of the file shows the leftover lines: 250 lines on page 3 give n
			// = 50, the oldest 50 lines.
			n = (line < page * MAX_ITEMS) ? (line % MAX_ITEMS) : MAX_ITEMS;
			buf = "";
			for (int i=0; i<n && null != (buf = br.readLine()); i++) {
				Map map = new HashMap();
				// The first 23 characters are the timestamp, and from character 30 on come the
				// file, IP and status that ProvisioningDownload.outputLog writes, comma separated.
				map.put("time", buf.substring(0, 23));
				String[] array = buf.substring(30).split(",");
				map.put("filename", array[0]);
				map.put("ip", array[1]);
				map.put("status", array[2]);
				list.add(map);
			}

			Collections.sort(list, new ComparatorLog());
		}
		catch(FileNotFoundException fe){
			fe.printStackTrace();
		}
		catch(IOException ie){
			ie.printStackTrace();
		}
		finally{
			if(null!=br){
				try{
					br.close();
				}
				catch(IOException e){
					e.printStackTrace();
				}
			}
		}

		return true;
	}

	/**
	 * Comparator
	 * time desc
	 */
	class ComparatorLog implements Comparator {
		@Override
		public int compare(Object left, Object right) {
			String timeLeft = (String)((HashMap)left).get("time");
			String timeRight = (String)((HashMap)right).get("time");
			// Negating compareTo reverses the order, so the latest time string comes first.
			return timeLeft.compareTo(timeRight) * -1;
		}
	}

	@Override
	public String getMenu(int level) {
		return 1 == level ? "provisioning" : "log";
	}

}
