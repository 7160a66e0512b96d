package com.borland.jbuilder.wizard.rename;

/**
 * Runs construct() on a thread started by the constructor, then posts finished() to the event
 * thread.
 */
public abstract class SwingWorker
{
  private Object value;  // see setValue()
  private Thread thread;

  static Object setValue(SwingWorker x, Object val)
  {
    return (x.value = val);
  }

  static Thread setThread(SwingWorker x, Thread th)
  {
    return (x.thread = th);
  }

  /** Compute the value to be returned by the <tt>get</tt> method. */
  public abstract Object construct();

  /**
   * Called on the event dispatching thread (not on the worker thread)
   * after the <tt>construct</tt> method has returned.
   */
  public void finished()
  {
  }

  /**
   * Interrupts the worker thread.  Call this method
   * to force the worker to abort what it's doing.
   */
  public void interrupt()
  {
    // The local copy keeps the check and the interrupt on one reference while the worker thread
    // may clear the field.
    Thread t = thread;
    if (t != null)
    {
      t.interrupt();
    }
    // Once thread is null, get() returns value without waiting.
    thread = null;
  }

  /**
   * Start a thread that will call the <code>construct</code> method
   * and then exit.
   */
  public SwingWorker()
  {
    FinishedRunner doFinished = new FinishedRunner(this);
    ConstructRunner doConstruct = new ConstructRunner(this, doFinished);
    thread = new Thread(doConstruct);
    thread.start();
  }

  /**
   * Return the value created by the <code>construct</code> method,
   * waiting for the worker thread to finish.
   *
   * @return the value created by the <code>construct</code> method
   */
  public Object get()
  {
    // Holding the lock, this sees thread as null only after ConstructRunner has stored the value.
    // Interrupts just retry the join.
    while (true)
    {  // keep trying after interrupts
      Thread t;
      synchronized (this)
      {
        t = thread;
        if (t == null)
        {
          return value;
        }
      }
      try
      {
        t.join();
      }
      catch (InterruptedException e)
      {
      }
    }
  }
}
