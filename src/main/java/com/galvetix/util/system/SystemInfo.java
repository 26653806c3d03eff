/*
 * Collects machine, process and Java figures into ordered Info groups of "key: value" lines, and
 * disk figures as one DiskInfo per folder. Each getter reads the management beans, system
 * properties and, where present, files under /proc and /etc at the moment of the call, so two
 * calls can give different values. An entry whose source is unavailable (no /proc, a JVM without
 * the com.sun beans, a failed host lookup) is left out rather than filled with a placeholder. The
 * size and duration helpers format the numbers for this class and for DiskInfo.
 */
package com.galvetix.util.system;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.RuntimeMXBean;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * This machine's OS, process, Java and disk figures, read from the JVM's management beans, /proc
 * and the file system. Each get...Info() call reads the current values.
 */
public class SystemInfo {
	/**
	 * Set by setCheckFolders and read again on each getDiskInfo call.
	 */
	private String[] folders;

	/** conf is not used; null is the only value passed. */
	public SystemInfo(Properties conf) {
	}

	/** The folders whose disks getDiskInfo() reports; null means the file-system roots. */
	public void setCheckFolders(String[] paths) {
		folders = paths;
	}

	public DiskInfo[] getDiskInfo() {
		String[] f = folders;
		// With no folders set, the paths of File.listRoots() are used instead, e.g. "/" alone on a
		// Unix-like system.
		if (f == null) {
			File[] r = File.listRoots();
			f = new String[r.length];
			for (int i = 0; i < r.length; i++) f[i] = r[i].getPath();
		}
		DiskInfo[] d = new DiskInfo[f.length];
		// One DiskInfo per path, in the same order; a missing path still gets an entry, marked
		// with "!!Status".
		for (int i = 0; i < f.length; i++) d[i] = new DiskInfo(f[i]);
		return d;
	}

	public Info getOsInfo() {
		OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
		Info in = new Info();
		in.put("OS", os.getName() + " " + os.getVersion() + " (" + os.getArch() + ")");
		String dist = osRelease();
		if (dist != null) in.put("Distribution", dist);
		// A failed local host lookup only drops the "Host name" line.
		try {
			in.put("Host name", InetAddress.getLocalHost().getHostName());
		} catch (Exception e) {
		}
		in.put("CPUs", String.valueOf(os.getAvailableProcessors()));
		double load = os.getSystemLoadAverage();
		// getSystemLoadAverage is negative where the platform has no load average, and the line is
		// left out then.
		if (load >= 0) in.put("Load average", String.format("%.2f", load));
		// The com.sun subtype exposes physical memory and swap sizes; on a JVM without it those
		// four lines are absent.
		if (os instanceof com.sun.management.OperatingSystemMXBean) {
			com.sun.management.OperatingSystemMXBean sos = (com.sun.management.OperatingSystemMXBean) os;
			long total = sos.getTotalPhysicalMemorySize();
			in.put("Physical memory", size(total));
			in.put("Free physical memory", size(sos.getFreePhysicalMemorySize()));
			in.put("Swap space", size(sos.getTotalSwapSpaceSize()));
			in.put("Free swap space", size(sos.getFreeSwapSpaceSize()));
		}
		String up = readFirstLine("/proc/uptime");
		// The first field of /proc/uptime is seconds since boot; e.g. "93906.42" becomes 93906420
		// ms and prints as "1d 02:05:06".
		if (up != null) in.put("Uptime", duration((long) (Double.parseDouble(up.split(" ")[0]) * 1000)));
		return in;
	}

	public Info getProcessInfo() {
		RuntimeMXBean rt = ManagementFactory.getRuntimeMXBean();
		Info in = new Info();
		String name = rt.getName();
		// The runtime name is often "pid@host"; the part before '@' is taken when '@' comes after
		// the first character, otherwise the whole name is shown.
		in.put("Process ID", name.indexOf('@') > 0 ? name.substring(0, name.indexOf('@')) : name);
		in.put("Start time", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(rt.getStartTime())));
		in.put("Running time", duration(rt.getUptime()));
		in.put("Threads", String.valueOf(ManagementFactory.getThreadMXBean().getThreadCount()));
		OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
		if (os instanceof com.sun.management.OperatingSystemMXBean) {
			com.sun.management.OperatingSystemMXBean sos = (com.sun.management.OperatingSystemMXBean) os;
			// Process CPU time comes in nanoseconds; dividing by 1,000,000 gives the milliseconds
			// that duration() expects.
			in.put("CPU time", duration(sos.getProcessCpuTime() / 1000000L));
			double cpu = sos.getProcessCpuLoad();
			// The load is a fraction from 0 to 1, negative when unavailable; 0.125 prints as "12.5
			// %".
			if (cpu >= 0) in.put("CPU load", String.format("%.1f %%", cpu * 100));
		}
		if (os instanceof com.sun.management.UnixOperatingSystemMXBean) {
			com.sun.management.UnixOperatingSystemMXBean u = (com.sun.management.UnixOperatingSystemMXBean) os;
			in.put("Open files", u.getOpenFileDescriptorCount() + " / " + u.getMaxFileDescriptorCount());
		}
		try {
			// A line such as "VmRSS:  12345 kB" loses every non-digit, leaving 12345, which times
			// 1024 is the byte count. A read or parse failure ends the scan, so later lines are
			// skipped as well.
			List l = Files.readAllLines(Paths.get("/proc/self/status"));
			for (int i = 0; i < l.size(); i++) {
				String s = (String) l.get(i);
				if (s.startsWith("VmRSS:")) in.put("Resident memory", size(Long.parseLong(s.replaceAll("[^0-9]", "")) * 1024));
				if (s.startsWith("VmSize:")) in.put("Virtual memory", size(Long.parseLong(s.replaceAll("[^0-9]", "")) * 1024));
			}
		} catch (Exception e) {
			// no /proc here
		}
		in.put("Working directory", System.getProperty("user.dir"));
		return in;
	}

	public Info getJavaInfo() {
		RuntimeMXBean rt = ManagementFactory.getRuntimeMXBean();
		Info in = new Info();
		in.put("Java version", System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")");
		in.put("Java VM", rt.getVmName() + " " + rt.getVmVersion());
		in.put("Java home", System.getProperty("java.home"));
		MemoryUsage h = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
		in.put("Heap used", size(h.getUsed()));
		in.put("Heap committed", size(h.getCommitted()));
		// getMax is -1 when the heap has no defined limit, and the line is left out then.
		if (h.getMax() >= 0) in.put("Heap max", size(h.getMax()));
		in.put("Non-heap used", size(ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getUsed()));
		in.put("Loaded classes", String.valueOf(ManagementFactory.getClassLoadingMXBean().getLoadedClassCount()));
		in.put("File encoding", System.getProperty("file.encoding"));
		return in;
	}

	private static String osRelease() {
		try {
			List l = Files.readAllLines(Paths.get("/etc/os-release"));
			for (int i = 0; i < l.size(); i++) {
				String s = (String) l.get(i);
				// The 12 characters of "PRETTY_NAME=" are cut and the quotes removed, so
				// PRETTY_NAME="Example OS 1.0" gives Example OS 1.0; the result is null when the
				// file or the key is absent.
				if (s.startsWith("PRETTY_NAME=")) return s.substring(12).replace("\"", "");
			}
		} catch (Exception e) {
		}
		return null;
	}

	private static String readFirstLine(String f) {
		try {
			List l = Files.readAllLines(Paths.get(f));
			// Gives null both for an empty file and for a read failure, so callers test only for
			// null.
			return l.isEmpty() ? null : (String) l.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	/** A byte count as "1.5 GB", "12.0 MB" and so on. */
	static String size(long b) {
		// Values under 1024 print as whole bytes with no decimal.
		if (b < 1024) return b + " B";
		String u = "KMGTPE";
		int i = -1;
		double v = b;
		// Each pass divides by 1024 and moves one unit up; the bound on i stops at E, so even
		// Long.MAX_VALUE ends as "8.0 EB" without running past the unit string. E.g. 1536 takes
		// one pass: v = 1.5, i = 0, "1.5 KB".
		while (v >= 1024 && i < u.length() - 1) {
			v /= 1024;
			i++;
		}
		return String.format("%.1f %cB", v, u.charAt(i));
	}

	/** Milliseconds as "3d 04:05:06". */
	static String duration(long ms) {
		long s = ms / 1000;
		// Hours are taken modulo 24 because whole days go into the "d" prefix; e.g. 93906 s is 1
		// day plus 02:05:06.
		String hms = String.format("%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
		// Below one day only the hh:mm:ss part is returned.
		return s >= 86400 ? (s / 86400) + "d " + hms : hms;
	}

	/** One group of figures, written as "key: value" lines. */
	public static class Info {
		/**
		 * LinkedHashMap keeps the order of the put calls, which becomes the order of the output
		 * lines; putting an existing key replaces its value but keeps its place.
		 */
		private final Map map = new LinkedHashMap();

		void put(String key, String value) {
			map.put(key, value);
		}

		public String getInfoString() {
			return getInfoString(null);
		}

		/** The lines joined by lineEnd; null means "\n". */
		public String getInfoString(String lineEnd) {
			StringBuilder sb = new StringBuilder();
			for (Object o : map.entrySet()) {
				Map.Entry e = (Map.Entry) o;
				// Keys are written as given, so the "!" and "!!" markers set by DiskInfo stay at
				// the start of their lines.
				sb.append(e.getKey()).append(": ").append(e.getValue()).append(lineEnd == null ? "\n" : lineEnd);
			}
			return sb.toString();
		}
	}
}
