/*
 * Wraps an open helper: the database name, the delegate itself and the write-ahead logging switch
 * pass straight through to delegate. Closing and getting a writable database instead check the
 * transaction field and then throw. BoundQuery only holds SQL text next to its bind arguments.
 */
package app.storage;

import java.util.ArrayList;
import java.util.Objects;

public final class DatabaseWrapper
  implements v4.OpenHelper, PlaybackService
{
  /**
   * Must be set before any forwarding call, or those calls throw NullPointerException.
   */
  public v4.OpenHelper delegate;
  public DatabaseWrapper.TransactionWrapper transaction;
  
  @Override
  public void close()
  {
    // No wrapped database is ever set, so this always fails.
    Objects.requireNonNull(transaction);
    throw null;
  }
  
  @Override
  public String getDatabaseName()
  {
    return delegate.getDatabaseName();
  }
  
  @Override
  public v4.OpenHelper getDelegate()
  {
    return delegate;
  }
  
  @Override
  public void setWriteAheadLoggingEnabled(boolean paramBoolean)
  {
    delegate.setWriteAheadLoggingEnabled(paramBoolean);
  }
  
  @Override
  public v4.SqlDatabase getWritableDatabase()
  {
    // No wrapped database is ever set, so this always fails.
    Objects.requireNonNull(transaction);
    throw null;
  }
  
  public static class BoundQuery
    implements v4.Statement
  {
    public ArrayList<Object> bindArgs;
    public String sql;
  }
  
  public static final class TransactionWrapper
    implements v4.SqlDatabase
  {
  }
}
