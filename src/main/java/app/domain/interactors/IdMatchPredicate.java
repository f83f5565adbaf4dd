/*
 * Matches a FavoriteLocationEntry whose id equals, by ==, the id of the entry carried by a
 * HandleUpdatedSortingOrder action.
 */
package app.domain.interactors;

import app.model.FavoriteLocationEntry;

import j$.util.function.Predicate;

public final class IdMatchPredicate implements Predicate {
    public final FavoriteLocationUseCase.Action action;

    @Override // j$.util.function.Predicate
    public final boolean test(Object obj) {
        FavoriteLocationUseCase.Action action = this.action;
        // Both casts run on every test() call. An action of any other type is therefore accepted
        // by the constructor and fails only here, with ClassCastException.
        return ((FavoriteLocationEntry) obj).id == ((FavoriteLocationUseCase.Action.HandleUpdatedSortingOrder) action).favoriteLocationEntry.id;
    }

    public IdMatchPredicate(FavoriteLocationUseCase.Action action) {
        this.action = action;
    }
}
