/*
 * Applies one RecentLocationEntry update for RecentLocationDao.update. Inside a transaction on the
 * dao's database it runs the dao's updateAdapter, which rewrites location_id for the row with the
 * matching id, then marks success. endTransaction() in finally also runs when the update throws.
 */
package app.location2;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.model.RecentLocationEntry;

public class UpdateRecentCallable implements Callable {

    public final RecentLocationDao dao;
    public final RecentLocationEntry recent;

    public UpdateRecentCallable(RecentLocationDao dao, RecentLocationEntry recent)
    {
        this.dao = dao;
        this.recent = recent;
    }

    @Override
    public Object call()
    {
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try
        {
            // Whatever handle() returns is discarded. The caller always receives Unit.INSTANCE,
            // never a changed-row count.
            dao.updateAdapter.handle(recent);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally
        {
            dao.database.endTransaction();
        }
    }
}
