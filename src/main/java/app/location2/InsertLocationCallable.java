package app.location2;

import java.util.concurrent.Callable;

import app.model.Location2;

public class InsertLocationCallable implements Callable {

    public final LocationDao dao;
    public final Location2 location;

    public InsertLocationCallable(LocationDao dao, Location2 location)
    {
        this.dao = dao;
        this.location = location;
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
            long _result = dao.insertAdapter.h(location);
            dao.database.n();
            return _result;
        }
        finally
        {
            dao.database.j();
        }
    }
}
