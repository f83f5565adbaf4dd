/*
 * New sets are built from a source set by removing or adding elements, and the results are
 * LinkedHashSets: source order is kept, with additions placed after it. The plus methods size
 * their result ahead of time through MapUtils.mapCapacity.
 */
package app.sets;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import app.maps.MapUtils;
import app.setbase.SetBase;
import app.util2.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SetsKt extends SetBase {
    public static final Set minus(Set set, Iterable elements) {
        Collection collection;
        Intrinsics.checkNotNullParameter(set, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        // The elements are turned into a collection, with set passed as context. If that
        // collection is empty, the source is returned through toSet without any filtering.
        collection = AppUtils.asCollection(elements, set);
        if (collection.isEmpty()) {
            Set mutableSet = CollectionUtils.toSet(set);
            return mutableSet;
        }
        // For a Set, each source element is tested with contains and kept only if absent; for any
        // other collection, removeAll on a copy does the work.
        if (collection instanceof Set) {
            LinkedHashSet destination = new LinkedHashSet();
            for (Object element : set) {
                Object it = element;
                boolean keep = collection.contains(it) ? false : true;
                if (keep) {
                    destination.add(element);
                }
            }
            return destination;
        }
        LinkedHashSet mutableSet2 = new LinkedHashSet(set);
        mutableSet2.removeAll(collection);
        return mutableSet2;
    }

    public static final Set plus(Set set, Iterable elements) {
        Number numOfElements;
        int mapCapacity;
        Intrinsics.checkNotNullParameter(set, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        numOfElements = elements instanceof Collection ? Integer.valueOf(((Collection) elements).size()) : null;
        // Capacity covers the source plus the known count of elements: a set of 3 plus a list of 2
        // gives mapCapacity(5). When the count is unknown, twice the set size is used, for example
        // 6 for a set of 3.
        mapCapacity = MapUtils.mapCapacity(numOfElements == null ? set.size() * 2 : numOfElements.intValue() + set.size());
        LinkedHashSet result = new LinkedHashSet(mapCapacity);
        result.addAll(set);
        MutableCollections.addAll(result, elements);
        return result;
    }

    public static final Set plusElement(Set set, Object element) {
        int mapCapacity;
        Intrinsics.checkNotNullParameter(set, "<this>");
        // Room is reserved for one more element; adding an element that is already present leaves
        // the size unchanged.
        mapCapacity = MapUtils.mapCapacity(set.size() + 1);
        LinkedHashSet result = new LinkedHashSet(mapCapacity);
        result.addAll(set);
        result.add(element);
        return result;
    }
}
