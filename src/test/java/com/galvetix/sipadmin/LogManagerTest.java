/*
 * Builds a temporary tree of year/month folders holding type.yyyyMMdd.log files, plus a
 * logindex<type>.properties keep-days file per type. It then runs LogManager once and checks which
 * files survive and what per-day line counts each type's updator reports. The helpers all key days
 * by the same local-calendar yyyyMMdd string, so "n days ago" matches the file names written.
 */
package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The log tree pruning by keep-days and the per-day line counts of LogManager (J9). */
public class LogManagerTest {
	/**
	 * Steps the local date back by whole days, so month and year boundaries roll over; 0 gives
	 * today.
	 */
	static String day(int daysAgo) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	/**
	 * Writes numbered lines under root/yyyy/MM/; for example session, 10 days ago, 3 lines gives
	 * one three-line file named session.<that day>.log, returned for later existence checks.
	 */
	static File log(Path root, String type, int daysAgo, int lines) throws Exception {
		String d = day(daysAgo);
		Path dir = root.resolve(d.substring(0, 4) + "/" + d.substring(4, 6));
		Files.createDirectories(dir);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines; i++) sb.append("line ").append(i).append('\n');
		return Files.write(dir.resolve(type + "." + d + ".log"), sb.toString().getBytes(StandardCharsets.UTF_8)).toFile();
	}

	/**
	 * Scans every month's array for the entry whose date formats to the wanted day, skipping null
	 * slots; null means no day matched.
	 */
	static Integer count(LogManager.LogUpdator u, int daysAgo) {
		for (LogManager.LogCountData[] month : u.collectLogCountsByProperties()) {
			for (LogManager.LogCountData d : month) {
				if (d != null && new SimpleDateFormat("yyyyMMdd").format(d.date).equals(day(daysAgo))) return d.count;
			}
		}
		return null;
	}

	@Test
	public void pruneByKeepDaysAndCountPastDays() throws Exception {
		Path root = Files.createTempDirectory("logtree");
		// Session keeps 3 days, so its 10-day-old file goes while the 1-day-old one stays; 90 is
		// the largest keep-days.
		String[][] keep = { { "sv", "60" }, { "session", "3" }, { "error", "60" }, { "blocked", "60" }, { "pn", "90" } };
		for (String[] k : keep) {
			Files.write(root.resolve("logindex" + k[0] + ".properties"), ("keepDays=" + k[1] + "\n").getBytes(StandardCharsets.UTF_8));
		}
		File oldSession = log(root, "session", 10, 3);
		File recentSession = log(root, "session", 1, 2);
		File error = log(root, "error", 10, 1);
		File ancient = log(root, "error", 130, 1);
		LogManager lm = LogManager.getInstance(root.toString());
		lm.run();
		assertFalse(oldSession.exists());
		assertTrue(recentSession.exists());
		assertTrue(error.exists());
		// the type kept longest removes whole month folders older than its own keep-days
		assertFalse(ancient.getParentFile().exists());
		LogManager.LogUpdator session = lm.getLogUpdator("session");
		assertEquals(Integer.valueOf(2), count(session, 1));
		assertNull(count(session, 10));
		assertEquals(Integer.valueOf(1), count(lm.getLogUpdator("error"), 10));
		// today's file is still growing: marked -1
		assertEquals(Integer.valueOf(-1), count(session, 0));
		session.saveKeepDays(1);
		assertTrue(new String(Files.readAllBytes(root.resolve("logindexsession.properties")), StandardCharsets.UTF_8).contains("keepDays=1"));
	}
}
