/*
 * Performs one Location insert for LocationDao.insert, which passes it to CoroutinesRoom.execute.
 * It borrows the dao's public database and insertAdapter, opens a transaction, writes the row and
 * returns the row id boxed as a Long. The only state it holds is the two constructor arguments.
 */
package app.location2;

import java.util.concurrent.Callable;

import app.model.Location;

public class InsertLocationCallable implements Callable {

    public final LocationDao dao;
    public final Location location;

    public InsertLocationCallable(LocationDao dao, Location location)
    {
        this.dao = dao;
        this.location = location;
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
            long _result = dao.insertAdapter.insertAndReturnId(location);
            dao.database.setTransactionSuccessful();
            return _result;
        }
        finally
        {
            dao.database.endTransaction();
        }
    }
}
