package com.galvetix.common;

/**
 * Which message kinds (bits, e.g. 1 start-up, 8 errors, 64 details) go to the console and to the
 * log file.
 */
public class LogLevel {
	public int console;
	public int file;

	public LogLevel(int console, int file) {
		this.console = console;
		this.file = file;
	}

	/** True when messages of kind id go anywhere. */
	public boolean Require(int id) {
		// id may hold several bits; this is true when either output selects any one of them.
		return ((console | file) & id) != 0;
	}
}
