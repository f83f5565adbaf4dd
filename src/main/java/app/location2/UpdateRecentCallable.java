package app.location2;

import java.util.concurrent.Callable;

import app.defaults.Unit;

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
        dao.database.a();
        dao.database.i();
        try
        {
            // Whatever f() returns is discarded. The caller always receives Unit.INSTANCE, never a
            // changed-row count.
            dao.updateAdapter.f(recent);
            dao.database.n();
            return Unit.INSTANCE;
        }
        finally
        {
            dao.database.j();
        }
    }
}
