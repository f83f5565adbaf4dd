/*
 * Shares one compiled statement, built from the subclass's SQL on first need, with one caller at a
 * time. acquire returns the cached statement while it is free and compiles a throwaway one
 * otherwise; release frees the cache only for that same instance.
 */
package app.storage;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LazyStatement
{
  public final DatabaseHolder database;
  
  public final AtomicBoolean inUse = new AtomicBoolean(false);
  public volatile v4.Statement statement;
  
  public LazyStatement(DatabaseHolder paramDatabaseHolder)
  {
    database = paramDatabaseHolder;
  }
  
  public v4.Statement acquire()
  {
    database.checkNotMainThread();
    // A second acquire before release gets a new statement, which release later ignores.
    if (inUse.compareAndSet(false, true))
    {
      if (statement == null) {
        statement = createStatement();
      }
      return statement;
    }
    return createStatement();
  }
  
  public abstract String createSql();
  
  public final v4.Statement createStatement()
  {
    String str = createSql();
    DatabaseHolder localDatabaseHolder = database;
    localDatabaseHolder.checkNotMainThread();
    localDatabaseHolder.checkNoPendingTransaction();
    return localDatabaseHolder.openHelper.getWritableDatabase().compileStatement(str);
  }
  
  public void release(v4.Statement paramStatement)
  {
    if (paramStatement == statement) {
      inUse.set(false);
    }
  }
}
