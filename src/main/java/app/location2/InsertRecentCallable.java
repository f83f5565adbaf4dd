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
     * n() is reached only after insertAdapter.h() returns. j() runs in finally whether or not the
     * insert throws.
     */
    @Override
    public Object call()
    {
        dao.database.a();
        dao.database.i();
        try
        {
            long _result = dao.insertAdapter.h(recent);
            dao.database.n();
            return _result;
        }
        finally
        {
            dao.database.j();
        }
    }
}
