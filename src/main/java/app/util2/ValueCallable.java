/*
 * Each call wraps the current data field of the given DataSource in a new DataHolder.
 */
package app.util2;

import shared.DataHolder;

import java.util.concurrent.Callable;

public final class ValueCallable implements Callable {

    public final DataSource source;

    public ValueCallable(DataSource source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        return new DataHolder(this.source.data);
    }
}
