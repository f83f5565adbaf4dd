/*
 * Sorts seven kinds of objects with one Comparator class, whose kind field picks the branch in
 * compare, and each shared static instance fixes one kind. compare casts both arguments to the
 * type its branch expects, so objects of another type throw ClassCastException.
 */
package app.sorting;

import app.defaults.Coordinates;
import catalog.Catalog;
import samples.Sample;
import series.Series;
import scores.Scores;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortComparator implements Comparator {
    /**
     * Values 0 to 5 pick their own branch; any other value, including 6 for byName, falls to the
     * default name comparison.
     */
    public final int kind;
    public static final SortComparator byRange = new SortComparator(0);
    public static final SortComparator byTimestamp = new SortComparator(1);
    public static final SortComparator byMaxValue = new SortComparator(2);
    public static final SortComparator byOrder = new SortComparator(3);
    public static final SortComparator byTrack = new SortComparator(4);
    public static final SortComparator byScore = new SortComparator(5);
    public static final SortComparator byName = new SortComparator(6);

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Coordinates coordinates = (Coordinates) obj;
                Coordinates coordinates2 = (Coordinates) obj2;
                // Orders ascending by span, end minus start: spans 2 to 7 and 1 to 4 give 5 - 3 =
                // 2, so the first sorts after the second.
                return (((Number) coordinates.end).intValue() - ((Number) coordinates.start).intValue()) - (((Number) coordinates2.end).intValue() - ((Number) coordinates2.start).intValue());
            case 1:
                Sample sample = (Sample) obj;
                Sample sample2 = (Sample) obj2;
                return Long.compare(sample.timestamp, sample2.timestamp);
            case 2:
                List list = (List) obj;
                List list2 = (List) obj2;
                // Compares each list by its largest Series.Entry; an empty list makes
                // Collections.max throw NoSuchElementException.
                return ((Series.Entry) Collections.max(list)).compareTo((Series.Entry) Collections.max(list2));
            case 3:
                return Series.Item.compare((Series.Item) obj, (Series.Item) obj2);
            case 4:
                com.google.android.exoplayer2.ui.b_2.c_2 option = (com.google.android.exoplayer2.ui.b_2.c_2) obj;
                com.google.android.exoplayer2.ui.b_2.c_2 option2 = (com.google.android.exoplayer2.ui.b_2.c_2) obj2;
                // The arguments are swapped, so the order is descending: a values 3 and 5 give
                // Integer.compare(5, 3) = 1, which puts the first after the second. Ties fall back
                // to c and then d, both also descending.
                int compare = Integer.compare(option2.a, option.a);
                if (compare == 0) {
                    compare = option2.c.compareTo(option.c);
                    if (compare == 0) {
                        compare = option2.d.compareTo(option.d);
                    }
                }
                return compare;
            case 5:
                Scores.Score score = (Scores.Score) obj;
                Scores.Score score2 = (Scores.Score) obj2;
                Comparator<Scores.Score> comparator = Scores.byValue;
                // Ascending by value through Float.compare, so NaN sorts after every number and
                // -0.0 before 0.0.
                return Float.compare(score.value, score2.value);
            default:
                Catalog.Item item = (Catalog.Item) obj;
                Catalog.Item item2 = (Catalog.Item) obj2;
                // Uses String.compareTo on the names, so the order is case-sensitive by UTF-16
                // code unit and a null name throws NullPointerException.
                return item.getName().compareTo(item2.getName());
        }
    }
}
