package mappers;

import app.mappers.PlaceMapper;
import dagger.internal.Factory;

/** Dagger factory for the place mapper of the LocationSearchRepository; each get() returns a new one. */
public final class SearchRepositoryPartsFactory implements Factory {
    @Override
    public Object get() {
        return new PlaceMapper();
    }

    public static final class InstanceHolder {
        public static final SearchRepositoryPartsFactory INSTANCE = new SearchRepositoryPartsFactory();
    }
}
