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
    // Holding the worker's lock during construct() makes get() wait until both value and thread
    // are settled.
    synchronized(worker)
    {
        SwingWorker.setValue(worker, worker.construct());
        SwingWorker.setThread(worker, null);
    }
    SwingUtilities.invokeLater(finisher);
  }
}
