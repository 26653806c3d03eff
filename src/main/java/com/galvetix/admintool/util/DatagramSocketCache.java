package com.galvetix.admintool.util;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * A pool of local UDP sockets bound to ports firstPort..lastPort, at most maxSockets open at once, lent by
 * getSocket and given back by closeSocket. When all are lent, getSocket waits up to waitSeconds for one.
 */
public class DatagramSocketCache {
	private final int firstPort, lastPort, maxSockets;
	private final long waitMs;
	private final LinkedList<DatagramSocket> free = new LinkedList<DatagramSocket>();
	/** Every open socket of the pool, lent or free, with its port. */
	private final Map<DatagramSocket, Integer> bound = new HashMap<DatagramSocket, Integer>();

	public DatagramSocketCache(int firstPort, int lastPort, int maxSockets, int waitSeconds) {
		this.firstPort = firstPort;
		this.lastPort = lastPort;
		this.maxSockets = maxSockets;
		// The long multiply keeps large waitSeconds from overflowing int.
		this.waitMs = waitSeconds * 1000L;
	}

	/** A socket for one exchange, or null when none could be had in time. */
	public synchronized DatagramSocket getSocket() {
		long end = System.currentTimeMillis() + waitMs;
		while (true) {
			while (!free.isEmpty()) {
				DatagramSocket s = free.removeFirst();
				// A socket closed while it was in the pool is dropped from bound, freeing its port
				// and its slot.
				if (!s.isClosed()) return s;
				bound.remove(s);
			}
			if (bound.size() < maxSockets) {
				for (int port = firstPort; port <= lastPort; port++) {
					// Ports the pool already holds are skipped without trying to bind them.
					if (bound.containsValue(port)) continue;
					try {
						DatagramSocket s = new DatagramSocket(port);
						bound.put(s, port);
						return s;
					} catch (SocketException ex) {
						// in use by another program: try the next port
					}
				}
			}
			long left = end - System.currentTimeMillis();
			// With waitSeconds 0, getSocket makes one try and then returns null.
			if (left <= 0) return null;
			try {
				// Waiting releases the lock so closeSocket can run. The loop then checks again,
				// because another waiter may take the socket first.
				wait(left);
			} catch (InterruptedException ex) {
				return null;
			}
		}
	}

	/** Gives a socket from getSocket back to the pool (null is ignored). */
	public synchronized void closeSocket(DatagramSocket s) {
		if (s == null) return;
		if (s.isClosed()) {
			bound.remove(s);
		} else {
			free.add(s);
		}
		// Wakes all waiters: a closed socket frees a slot, and a returned one a socket.
		notifyAll();
	}
}
