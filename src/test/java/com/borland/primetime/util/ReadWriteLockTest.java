/*
 * Checks that ReadWriteLock admits every waiting reader once the writer unlocks. Two reader
 * threads block in readLock while the test holds the write lock. Each reader then keeps its read
 * lock until the latch counts both, so the final await succeeds only if both read locks were held
 * together.
 */
package com.borland.primetime.util;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ReadWriteLockTest {

  @Test
  public void releasingTheWriteLockLetsEveryWaitingReaderIn() throws Exception {
    final ReadWriteLock lock = new ReadWriteLock();
    final CountDownLatch reading = new CountDownLatch(2);
    lock.writeLock();
    Thread[] readers = new Thread[2];
    for (int i = 0; i < readers.length; i++) {
      readers[i] = new Thread() {
        public void run() {
          lock.readLock();
          reading.countDown();
          try {
            // Each reader keeps its lock until both are reading.
            reading.await(5, TimeUnit.SECONDS);
          }
          catch (InterruptedException ex) {
          }
          lock.readUnlock();
        }
      };
      readers[i].setDaemon(true);
      readers[i].start();
    }
    for (int i = 0; i < readers.length; i++) {
      // Polls until both readers are blocked, so writeUnlock comes only after both have queued on
      // the lock.
      while (readers[i].getState() != Thread.State.WAITING)
        Thread.sleep(10);
    }
    lock.writeUnlock();
    assertTrue(reading.await(2, TimeUnit.SECONDS));
  }
}
