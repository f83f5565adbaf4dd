/*
 * A blocking Callable that applies LocationDao's update adapter to one location inside its own
 * transaction and returns Unit; it reaches the DAO's database and adapter fields directly.
 */
package app.location2;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.model.Location;

public class UpdateLocationCallable implements Callable {

    public final LocationDao dao;
    public final Location location;

    public UpdateLocationCallable(LocationDao dao, Location location)
    {
        this.dao = dao;
        this.location = location;
    }

    @Override
    public Object call()
    {
        // Room throws here when the thread is inside a suspending transaction, so call() must run
        // outside one.
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try
        {
            dao.updateAdapter.handle(location);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally
        {
            dao.database.endTransaction();
        }
    }
}
