/*
 * Performs one RecentLocationEntry insert for RecentLocationDao.insert through the dao's public
 * database and insertAdapter, and returns the row id boxed as a Long. That adapter binds an id of
 * 0 as NULL, so an entry passed with id 0 comes back with the row id SQLite chose, not 0.
 */
package app.location2;

import java.util.concurrent.Callable;

import app.model.RecentLocationEntry;

public class InsertRecentCallable implements Callable {

    public final RecentLocationDao dao;
    public final RecentLocationEntry recent;

    public InsertRecentCallable(RecentLocationDao dao, RecentLocationEntry recent)
    {
        this.dao = dao;
        this.recent = recent;
    }

    /**
     * setTransactionSuccessful() is reached only after insertAdapter.insertAndReturnId() returns.
     * endTransaction() runs in finally whether or not the insert throws.
     */
    @Override
    public Object call()
    {
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try
        {
            long _result = dao.insertAdapter.insertAndReturnId(recent);
            dao.database.setTransactionSuccessful();
            return _result;
        }
        finally
        {
            dao.database.endTransaction();
        }
    }
}
