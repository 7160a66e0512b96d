/*
 * Lock held either by one reentrant writer or by many readers. holdCount counts the current holds,
 * and owner is the writing thread or null while readers hold it. The blocking calls wait on this
 * object's monitor and swallow interrupts.
 */
package com.borland.primetime.util;

public
class ReadWriteLock {
    private Thread      owner;
    private int         holdCount;

    public synchronized void writeUnlock() {
	if ((holdCount == 0) || (owner != Thread.currentThread()))
	    throw new LockingException();
	// Only the outermost unlock clears owner and wakes every waiter.
	if (--holdCount == 0) {
	    owner = null;
	    notifyAll();
	}
    }

    public synchronized boolean tryWriteLock() {
	if (holdCount == 0)
	    owner = Thread.currentThread();
	else if (owner != Thread.currentThread())
	    return false;
	++holdCount;
	return true;
    }

    public synchronized void writeLock() {
	while (!tryWriteLock())
	    try { wait(); } catch (InterruptedException ie) {};
    }

    public synchronized void readUnlock() {
	if ((holdCount == 0) || (owner != null))
	    throw new LockingException();
	if (--holdCount == 0)
	    notify();
    }

    public synchronized boolean tryReadLock() {
	if (owner != null)
	    return false;
	++holdCount;
	return true;
    }

    public synchronized void readLock() {
	// The writer asking to read throws, because tryReadLock fails while owner is set and the loop
	// would otherwise wait forever.
	if (owner == Thread.currentThread()) 
            throw new LockingException();
	while (!tryReadLock())
	    try { wait(); } catch (InterruptedException ie) {};
    }

    public ReadWriteLock() {}

}
