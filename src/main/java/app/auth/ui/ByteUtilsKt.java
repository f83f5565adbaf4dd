/*
 * Helpers for a byte and logging layer that share no state: a fine-level log line per connection
 * event, a nanosecond count rendered as a rounded six-character string, a text sniff over a
 * buffer's first bytes, and a binary search over a segment list's directory.
 */
package app.auth.ui;

import bytes.SegmentList;
import bytes.StringBuilderHost;
import math.MapUtils;
import tasks.Connection;
import tasks.LogEntry;
import tasks.Logging;
import runtime.Intrinsics;

import java.io.EOFException;
import java.util.Arrays;
import java.util.logging.Logger;

public final class ByteUtilsKt {
    /**
     * The tag is left-justified in a 22-character column so messages line up; a longer tag is kept
     * whole and pushes the message right.
     */
    public static final void logEvent(LogEntry logEntry, Connection connection, String tag) {
        Logging.Level level = Logging.level;
        Logger logger = Logging.logger;
        String name = connection.name;
        String format = String.format("%-22s", Arrays.copyOf(new Object[]{tag}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        logger.fine(name + " " + format + ": " + logEntry.message);
    }

    /**
     * Each branch rounds half away from zero by adding or subtracting half a unit before integer
     * division, and the 999500 thresholds move values that would round to 1000 into the next unit:
     * 999499 gives "999 µs", while 999500 gives "  1 ms".
     */
    public static final String formatDuration(long j) {
        long j2;
        String str;
        if (j <= -999500000) {
            j2 = (j - 500000000) / 1000000000;
            str = " s ";
        } else if (j <= -999500) {
            j2 = (j - 500000) / 1000000;
            str = " ms";
        } else if (j <= 0) {
            j2 = (j - 500) / 1000;
            str = " µs";
        } else if (j < 999500) {
            j2 = (j + 500) / 1000;
            str = " µs";
        } else if (j < 999500000) {
            j2 = (j + 500000) / 1000000;
            str = " ms";
        } else {
            j2 = (j + 500000000) / 1000000000;
            str = " s ";
        }
        String format = String.format("%6s", Arrays.copyOf(new Object[]{Long.valueOf(j2) + str}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        return format;
    }

    /**
     * Only the first 64 bytes and at most 16 code points are checked; an ISO control character
     * other than whitespace, or an EOFException while decoding, gives false, and an empty buffer
     * gives true.
     */
    public static final boolean isProbablyUtf8(StringBuilderHost $this$isProbablyUtf8) {
        Intrinsics.checkNotNullParameter($this$isProbablyUtf8, "$this$isProbablyUtf8");
        try {
            StringBuilderHost prefix = new StringBuilderHost();
            $this$isProbablyUtf8.copyTo(prefix, 0L, MapUtils.min($this$isProbablyUtf8.size, 64L));
            int i = 0;
            while (i < 16) {
                i++;
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException unused) {
            return false;
        }
    }

    public static final int indexOfSegment(SegmentList $this$indexOfSegment, int pos) {
        int[] segments = $this$indexOfSegment.directory;
        // Returns the index of the first of the first segmentCount directory entries greater than
        // pos, or segmentCount if there is none; low is never negative, so a miss always yields
        // low. E.g. entries 10, 25, 40 and pos 12: target 13 gives 1.
        int target = pos + 1;
        int segmentCount = $this$indexOfSegment.segments.length;
        Intrinsics.checkNotNullParameter(segments, "<this>");
        int low = 0;
        int high = segmentCount - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int compareValue = segments[mid];
            if (compareValue < target) {
                low = mid + 1;
            } else if (compareValue <= target) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        // A miss is turned back into its insertion point
        int notFound = -low - 1;
        return notFound < 0 ? ~notFound : notFound;
    }
}
