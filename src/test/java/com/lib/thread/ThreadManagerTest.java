/*
 * Launches three sleeping threads through a ThreadManager limited to two, counts with atomic
 * integers how many run at once and how many finish, then waits for all of them.
 */
package com.lib.thread;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

public class ThreadManagerTest {

	@Test
	public void keepsAtMostMaxAliveAndWaitsForAll() {
		AtomicInteger alive = new AtomicInteger();
		AtomicInteger most = new AtomicInteger();
		AtomicInteger done = new AtomicInteger();
		ThreadManager manager = new ThreadManager(2);
		for (int i = 0; i < 3; i++) {
			manager.launch(new Thread(() -> {
				// accumulateAndGet with Math::max keeps the highest number of threads alive at
				// once.
				most.accumulateAndGet(alive.incrementAndGet(), Math::max);
				try {
					// 1.5 seconds keeps the first two alive long enough for the third launch to
					// block.
					Thread.sleep(1500);
				} catch (InterruptedException e) {
				}
				alive.decrementAndGet();
				done.incrementAndGet();
			}));
		}
		// the third launch waited for one of the first two to end
		assertTrue(done.get() >= 1);
		manager.waitForAllThreadsToFinish();
		assertEquals(3, done.get());
		// All three finished, yet never more than two ran together.
		assertEquals(2, most.get());
	}
}
