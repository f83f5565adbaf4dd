/*
 * Runs submitted tasks one after another on the wrapped executor, in submission order. Each task
 * is wrapped so that, even when it throws, it schedules the next queued task.
 */
package app.storage;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor
  implements Executor
{
  public Runnable active;
  public final Executor executor;
  public final ArrayDeque<Runnable> tasks = new ArrayDeque();
  
  public SerialExecutor(Executor paramExecutor)
  {
    this.executor = paramExecutor;
  }
  
  public synchronized void scheduleNext()
  {
    Runnable localRunnable = (Runnable)tasks.poll();
    active = localRunnable;
    if (localRunnable != null) {
      executor.execute(localRunnable);
    }
  }
  
  @Override
  public synchronized void execute(final Runnable paramRunnable)
  {
    tasks.offer(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          paramRunnable.run();
        }
        finally
        {
          SerialExecutor.this.scheduleNext();
        }
      }
    });
    // Starts the chain only when idle; while a task runs, active stays set and new tasks just wait
    // in the queue.
    if (active == null) {
      scheduleNext();
    }
  }
}
