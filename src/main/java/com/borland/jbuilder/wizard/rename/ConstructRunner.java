/*
 * Runs on the worker thread: under the worker's lock it calls construct, stores the result and
 * clears the worker's thread, then queues the finisher on the event dispatch thread.
 */
package com.borland.jbuilder.wizard.rename;

import javax.swing.SwingUtilities;

class ConstructRunner implements Runnable
{
  final SwingWorker worker;
  private final Runnable finisher;

  ConstructRunner(SwingWorker worker, Runnable finisher)
  {
    this.worker = worker;
    this.finisher = finisher;
  }

  public void run()
  {
    try
    {
      // Holding the worker's lock means get(), which reads the thread under the same lock, sees
      // the value stored before it sees the thread cleared.
      synchronized(worker)
      {
        try
        {
          SwingWorker.setValue(worker, worker.construct());
        }
        finally
        {
          // Clearing in finally lets get() stop waiting even when construct throws.
          SwingWorker.setThread(worker, null);
        }
      }
    }
    finally
    {
      // The finisher is queued even when construct throws.
      SwingUtilities.invokeLater(finisher);
    }
  }
}
