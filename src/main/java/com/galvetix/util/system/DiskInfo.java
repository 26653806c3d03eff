package com.galvetix.util.system;

import java.io.File;

/**
 * Size and free space of the disk that holds one folder. A usage of 90 % or more is marked as a
 * warning ("!" before the line) and a missing folder as an error ("!!").
 */
public class DiskInfo extends SystemInfo.Info {

	public DiskInfo(String path) {
		File f = new File(path);
		put("Path", path);
		long total = f.getTotalSpace();
		// getTotalSpace() returns 0 for a path that does not exist, so either test marks it as not
		// found.
		if (!f.exists() || total == 0) {
			put("!!Status", "not found");
			return;
		}
		long used = total - f.getFreeSpace();
		// Example: 1000 GB total with 905 GB used gives 90.5, which rounds to 91 and is marked as
		// a warning.
		long pct = Math.round(used * 100.0 / total);
		put("Total", SystemInfo.size(total));
		put("Used", SystemInfo.size(used));
		put("Free", SystemInfo.size(f.getUsableSpace()));
		put(pct >= 90 ? "!Usage" : "Usage", pct + " %");
	}
}
