/*
 * Calls the worker's finished method; SwingWorker hands it to ConstructRunner, which queues it on
 * the event dispatch thread.
 */
package com.borland.jbuilder.wizard.rename;

class FinishedRunner implements Runnable
{
    final SwingWorker worker;

    FinishedRunner(SwingWorker worker)
    {
        this.worker = worker;
    }

    public void run()
    {
        worker.finished();
    }
}
