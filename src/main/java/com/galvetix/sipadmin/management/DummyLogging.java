/*
 * Overrides the logging entry points of Logging with empty bodies, so each init, file,
 * packet-dump, print and println overload here returns at once and ignores its arguments. A caller
 * can hold one of these wherever a Logging is expected without any output from these calls.
 */
package com.galvetix.sipadmin.management;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.LogLevel;
import com.galvetix.common.Logging;
import com.galvetix.net.AddrPort;

import java.io.IOException;

/**
 * Dummy Logging
 */
public class DummyLogging extends Logging {

	/**
	 * The prefix, directory, size and environment are all ignored, and nothing is opened.
	 */
	public void init(String env_prefix, String dir_name,
					 int file_throw_size, Envrnmt env) throws Exception {
	}

	public void newLogfile() throws Exception {
	}

	public void close() throws IOException {
	}

	public void filewrite(String message) {
	}

	/**
	 * The packet size, monitor and destination are ignored, and no dump is produced.
	 */
	public void packetDump(int pkt_data_size, Object monitor, AddrPort dst_addr_port) {
	}

	public void print() {
	}

	public void print(LogLevel level, int thread_id) {
	}

	public void print(Throwable th) {
	}
	public void print(String message) {
	}

	public void print(String message, LogLevel level, int thread_id) {
	}

	public void print(Throwable th, LogLevel level, int thread_id) {
	}

	public void println() {
	}

	public void println(LogLevel level, int thread_id) {
	}

	public void println(Throwable th) {
	}

	public void println(String message) {
	}

	public void println(String message, LogLevel level, int thread_id) {
	}

	public void println(Throwable th, LogLevel level, int thread_id) {
	}

}
