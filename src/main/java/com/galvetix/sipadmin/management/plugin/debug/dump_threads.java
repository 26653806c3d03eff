/*
 * Builds a text dump of the threads in the calling thread's group. Each thread's toString line is
 * followed by up to 20 of its stack frames, and each frame is prefixed with "--".
 */
package com.galvetix.sipadmin.management.plugin.debug;

import com.galvetix.net.sip.management.ManagementThread;

/**
 * dump threads(call-stack)
 */
public class dump_threads extends ManagementThread {

	public String pluginMain(String[] param) throws Exception {
		ThreadGroup tg = Thread.currentThread().getThreadGroup();
		int ntarget = tg.activeCount();
		Thread[] target = new Thread[ntarget];
		tg.enumerate(target);

		// The capacity is a guess of 40 characters per thread; the buffer grows beyond it as
		// needed.
		StringBuffer buf = new StringBuffer(ntarget * 40);
		for (int i=0; i<target.length; i++) {
			Thread th = target[i];
			// the thread count is only an estimate; unused slots stay null
			if (th == null) continue;
			buf.append(th.toString()).append("\n");
			StackTraceElement[] stack = th.getStackTrace();
			// Deeper stacks are cut at 20 frames to keep the reply bounded.
			for (int in=0; in<Math.min(stack.length, 20); in++) {
				buf.append("--" + stack[in].toString()).append("\n");
			}
		}
		return buf.toString();
	}

}
