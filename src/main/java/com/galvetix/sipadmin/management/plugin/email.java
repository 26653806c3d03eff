/*
 * Queues an email from a management request whose content holds newline-separated fields: to,
 * from, subject, body, send time and an optional attachment list. The reply is "OK", or an error
 * string when there is no content or no recipient.
 */
package com.galvetix.sipadmin.management.plugin;

import com.galvetix.admintool.email.AttachedFile;
import com.galvetix.net.content.Content;
import com.galvetix.net.sip.management.ManagementThread;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.StringUtil;

import java.io.File;

public class email extends ManagementThread {

	public email() {
	}

	public String pluginMain(String[] args) throws Exception {
		Content content = getContent();
		if (content == null) return "Error: No message";

		// The content must yield at least five elements, since indexes 0 to 4 are read without a
		// length check; only the sixth is optional.
		String[] prop = StringUtil.separateToArrayWithEscape(content.toString(), '\n', false, false);
		String to = prop[0];
		String from = prop[1];
		String subject = prop[2];
		String body = prop[3];
		String time = prop[4];
		String attaches = (prop.length > 5) ? prop[5] : "";

		to = to.trim();
		from = from.trim();
		// Only the recipient is required after trimming; an empty sender still goes through.
		if (to.length() == 0) {
			return "Error: To is requirered.";
		}

		// attached file
		AttachedFile[] attache = null;
		if (attaches.length() > 0) {
			String element[] = StringUtil.separateToArray(attaches, ';');
			for (int i=0; i<element.length; i++) {
				String str = element[i];
				String filename, filename_attache;
				// For "/tmp/a.txt#report.txt", /tmp/a.txt is attached as report.txt; for
				// "/tmp/a.txt" alone, it is attached as a.txt.
				int x = str.indexOf('#');
				if (x < 0) {
					filename = str;
					filename_attache = "";
				} else {
					filename         = str.substring(0, x);
					filename_attache = str.substring(x + 1);
				}
				if (filename.length() == 0) continue; // don't build

				File file = new File(filename);
				if (filename_attache.length() == 0) {
					filename_attache = file.getName();
				}

				AttachedFile af = new AttachedFile();
				af.file = file;
				af.filename_attache = filename_attache;

				// The array grows by one per usable entry and stays null when no entry has a file
				// name.
				if (attache == null) {
					attache = new AttachedFile[1];
					attache[0] = af;
				} else {
					AttachedFile[] a = new AttachedFile[attache.length + 1];
					System.arraycopy(attache, 0, a, 0, attache.length);
					a[a.length - 1] = af;
					attache = a;
				}
			}
		}

		// A time that is unparsable, zero or negative, such as "abc" or "0", becomes the current
		// time.
		long lTime = StringUtil.toLong(time, -1);
		if (lTime <= 0) lTime = System.currentTimeMillis();
		SipAdminBase.emailQueue.postEmail(to, from, subject, body, attache, lTime, null);

		return "OK";
	}

}
