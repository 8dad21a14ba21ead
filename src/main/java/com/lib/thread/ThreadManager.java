/*
 * Limits how many threads run at once. launch starts a thread right away unless maxActiveThreads
 * threads are already listed as active. In that case it polls every 20 units (through
 * GenericUtils.wait) until at least one listed thread has died, dropping finished threads from the
 * list. waitForAllThreadsToFinish polls each listed thread until it is no longer alive.
 */
package com.lib.thread;

import com.lib.util.GenericUtils;

import java.util.ArrayList;
import java.util.List;

public class ThreadManager {
	private List<Thread> allThreads;
	private List<Thread> activeThreads;
	private int maxActiveThreads;

	public ThreadManager(int maxActiveThreads) {
		super();
		allThreads = new ArrayList<Thread>();
		activeThreads = new ArrayList<Thread>();
		this.maxActiveThreads = maxActiveThreads;
	}

	/**
	 * synchronized so concurrent callers share the count, and a caller blocks here while the pool
	 * is full.
	 */
	public synchronized void launch(Thread th) {
		if (activeThreads.size() >= maxActiveThreads) {
			waitForAtleastOneThreadToFinish();
		}
		allThreads.add(th);
		activeThreads.add(th);
		th.start();
	}

	/**
	 * Each pass sleeps, keeps only the threads still alive, and recurses while the list is still
	 * full, e.g. with max 3 and all three alive.
	 */
	private void waitForAtleastOneThreadToFinish() {
		GenericUtils.wait(20, "ThreadManager");
		List<Thread> tempActiveList = new ArrayList<Thread>();
		for (Thread th : activeThreads) {
			if (th.isAlive()) {
				tempActiveList.add(th);
			}
		}
		if (tempActiveList.size() < maxActiveThreads) {
			activeThreads = tempActiveList;
		} else {
			waitForAtleastOneThreadToFinish();
		}
	}

	/**
	 * Only threads still in activeThreads are checked, and those pruned earlier had already
	 * finished.
	 */
	public void waitForAllThreadsToFinish() {
		for (Thread th : activeThreads) {
			while (th.isAlive()) {
				GenericUtils.wait(20, "ThreadManager");
			}
		}
	}

	public static void main(String[] args) {
	}
}
