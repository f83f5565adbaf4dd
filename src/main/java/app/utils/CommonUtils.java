/*
 * Gathers unrelated static helpers behind a singleton that also implements q0_2. resolveColors
 * fills defaults for the color and alpha arguments chosen by bits of flags, reading the composer's
 * current w0_2 values, and builds a k1_2 from eight colors. canonicalizeHost normalizes a host
 * string. Text containing ':' goes through parseIpv6 into 16 bytes and is written back in compact
 * form. Other hosts are converted with IDN to lowercase ASCII and rejected if a character is
 * outside the allowed set. parseIpv6 rethrows any throwable unchecked through sneakyThrow.
 */
package app.utils;

import analytics.PlayerParam;

import android.os.Bundle;

import bo.j_2;
import bo.n_2;

import d1.q_2;

import fd.k9_2;

import h0.d1_2;
import h0.k1_2;
import h0.v0_2;
import h0.w0_2;
import h0.z5_2;

import in.t_2;

import java.net.IDN;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.util2.q0_2;
import app.util2.r0_2;
import app.util2.s0_2;

import m0.g_2;

import app.player.metadata.AnalyticsInfo;

import app.playback2.PlaybackData;

import py.c_2;

@SuppressWarnings({"unused", "HardwareIds"}) public final class CommonUtils implements q0_2 {

    public static final CommonUtils INSTANCE = new CommonUtils();

    // Each set bit of flags replaces one argument with a default: bit 1 sets primary, 2 sets
    // primaryTrack, 4 sets floatValue to 0.54, 8 and 16 set secondary and secondaryTrack, 32 sets
    // secondaryTrackAlpha to 0.38, and 64 to 512 set the four disabled colors. Defaults are
    // applied in bit order. So primaryTrack copies the primary already defaulted, and each
    // disabled color derives from its already-resolved counterpart.
    public static final z5_2 resolveColors(long primary, long primaryTrack, float floatValue, long secondary, long secondaryTrack, float secondaryTrackAlpha, long disabledPrimary, long disabledPrimaryTrack, long disabledSecondary, long disabledSecondaryTrack, g_2 composer, int flags) {
        // Every composer.e call in this method is matched by a later composer.L, and this outer
        // one closes just before the return, so the nesting must stay balanced if branches are
        // added.
        composer.e(-1592206455);
        if ((flags & 1) != 0) {
            primary = composer.C(w0_2.a_5).k();
        }
        if ((flags & 2) != 0) {
            primaryTrack = primary;
        }
        if ((flags & 4) != 0) {
            floatValue = 0.54f;
        }
        if ((flags & 8) != 0) {
            secondary = composer.C(w0_2.a_5).l();
        }
        if ((flags & 16) != 0) {
            secondaryTrack = composer.C(w0_2.a_5).g();
        }
        if ((flags & 32) != 0) {
            secondaryTrackAlpha = 0.38f;
        }
        if ((flags & 64) != 0) {
            composer.e(-651892877);
            composer.e(-1499253717);
            long contentColor = composer.C(d1_2.a_5).a;
            m0.d1_2<v0_2> colorsKey = w0_2.a_5;
            if (composer.C(colorsKey).m()) {
                f.a_2.E(contentColor);
            } else {
                f.a_2.E(contentColor);
            }
            composer.L();
            composer.L();
            // The disabled primary is primary passed to q_2.b with 0.38, then combined by f.a_2.m
            // with the theme's l() color. Bits 128, 256 and 512 repeat this pattern for
            // primaryTrack, secondary and secondaryTrack.
            disabledPrimary = f.a_2.m(q_2.b(primary, 0.38f, 0.0f, 0.0f, 0.0f, 14), composer.C(colorsKey).l());
        }
        if ((flags & 128) != 0) {
            composer.e(-651892877);
            composer.e(-1499253717);
            long contentColor = composer.C(d1_2.a_5).a;
            m0.d1_2<v0_2> colorsKey = w0_2.a_5;
            if (composer.C(colorsKey).m()) {
                f.a_2.E(contentColor);
            } else {
                f.a_2.E(contentColor);
            }
            composer.L();
            composer.L();
            disabledPrimaryTrack = f.a_2.m(q_2.b(primaryTrack, 0.38f, 0.0f, 0.0f, 0.0f, 14), composer.C(colorsKey).l());
        }
        if ((flags & 256) != 0) {
            composer.e(-651892877);
            composer.e(-1499253717);
            long contentColor = composer.C(d1_2.a_5).a;
            m0.d1_2<v0_2> colorsKey = w0_2.a_5;
            if (composer.C(colorsKey).m()) {
                f.a_2.E(contentColor);
            } else {
                f.a_2.E(contentColor);
            }
            composer.L();
            composer.L();
            disabledSecondary = f.a_2.m(q_2.b(secondary, 0.38f, 0.0f, 0.0f, 0.0f, 14), composer.C(colorsKey).l());
        }
        if ((flags & 512) != 0) {
            composer.e(-651892877);
            composer.e(-1499253717);
            long contentColor = composer.C(d1_2.a_5).a;
            m0.d1_2<v0_2> colorsKey = w0_2.a_5;
            if (composer.C(colorsKey).m()) {
                f.a_2.E(contentColor);
            } else {
                f.a_2.E(contentColor);
            }
            composer.L();
            composer.L();
            disabledSecondaryTrack = f.a_2.m(q_2.b(secondaryTrack, 0.38f, 0.0f, 0.0f, 0.0f, 14), composer.C(colorsKey).l());
        }
        // The enabled and disabled track entries reuse floatValue and secondaryTrackAlpha, so one
        // pair of values governs both the enabled and the disabled tracks.
        k1_2 colorSet = new k1_2(primary, q_2.b(primaryTrack, floatValue, 0.0f, 0.0f, 0.0f, 14), secondary, q_2.b(secondaryTrack, secondaryTrackAlpha, 0.0f, 0.0f, 0.0f, 14), disabledPrimary, q_2.b(disabledPrimaryTrack, floatValue, 0.0f, 0.0f, 0.0f, 14), disabledSecondary, q_2.b(disabledSecondaryTrack, secondaryTrackAlpha, 0.0f, 0.0f, 0.0f, 14), null);
        composer.L();
        return colorSet;
    }

    // Parses input from pos up to limit into 16 bytes, or returns null on malformed text. Each
    // group is one to four hex digits stored big-endian, "::" may appear at most once, and a
    // dotted IPv4 quad may end the address. After the loop, the bytes written after the "::" are
    // shifted to the end and the gap is zero-filled.
    public static final InetAddress parseIpv6(String input, int pos, int limit) {
        try {
            byte[] byteArray = new byte[16];
            int destinationIndex = 0;
            int pos2 = pos;
            int compressBegin = -1;
            int groupOffset = -1;
            while (pos2 < limit) {
                // Text remaining after all 16 bytes are filled means there are too many groups.
                if (destinationIndex == 16) {
                    return null;
                }
                int pos3 = pos2 + 2;
                // A "::" reserves one zero group by advancing two bytes before compressBegin is
                // set, so it always stands for at least one group. For example, eight explicit
                // groups plus "::" reach 16 bytes early and are rejected.
                if (pos3 <= limit && j_2.D(input, "::", pos2, false, 4)) {
                    if (compressBegin != -1) {
                        return null;
                    }
                    destinationIndex += 2;
                    // A trailing "::", as in "1::", ends parsing with compressBegin at the end of
                    // the written bytes.
                    if (pos3 == limit) {
                        compressBegin = destinationIndex;
                        break;
                    }
                    compressBegin = destinationIndex;
                    groupOffset = pos3;
                } else {
                    // Every group after the first must be preceded by ':'. A '.' instead means the
                    // group just read was really the first IPv4 octet, so parsing restarts at
                    // groupOffset, the start of that group.
                    if (destinationIndex != 0) {
                        if (!j_2.D(input, ":", pos2, false, 4)) {
                            if (!j_2.D(input, ".", pos2, false, 4)) {
                                return null;
                            }
                            // A dotted IPv4 tail replaces the last group and fills four bytes
                            int ipv4Start = destinationIndex - 2;
                            int ipv4Index = ipv4Start;
                            boolean ipv4Valid;
                            while (true) {
                                octet: {
                                    if (groupOffset < limit) {
                                        if (ipv4Index == 16) {
                                            ipv4Valid = false;
                                            break;
                                        }
                                        if (ipv4Index != ipv4Start) {
                                            if (input.charAt(groupOffset) != '.') {
                                                ipv4Valid = false;
                                                break;
                                            }
                                            groupOffset++;
                                        }
                                        int octetValue = 0;
                                        int groupOffset2;
                                        for (groupOffset2 = groupOffset; groupOffset2 < limit; groupOffset2++) {
                                            char c = input.charAt(groupOffset2);
                                            if (tn.j_2.g(c, 48) < 0 || tn.j_2.g(c, 57) > 0) {
                                                break;
                                            }
                                            // A digit following a leading zero, as in "01" or
                                            // "00", invalidates the octet.
                                            if (octetValue == 0 && groupOffset != groupOffset2) {
                                                break octet;
                                            }
                                            octetValue = (octetValue * 10) + c - 48;
                                            if (octetValue > 255) {
                                                break octet;
                                            }
                                        }
                                        // An empty octet, as in "1..2", falls out of the block and
                                        // is marked invalid.
                                        if ((groupOffset2 - groupOffset) != 0) {
                                            byteArray[ipv4Index] = (byte) octetValue;
                                            ipv4Index++;
                                            groupOffset = groupOffset2;
                                            continue;
                                        }
                                    } else if (ipv4Index == ipv4Start + 4) {
                                        ipv4Valid = true;
                                        break;
                                    }
                                }
                                ipv4Valid = false;
                                break;
                            }
                            if (!ipv4Valid) {
                                return null;
                            }
                            destinationIndex += 2;
                            break;
                        }
                        pos2++;
                    }
                    groupOffset = pos2;
                }
                pos2 = groupOffset;
                int groupValue = 0;
                for (; pos2 < limit; pos2++) {
                    int hexDigit = c_2.s(input.charAt(pos2));
                    if (hexDigit == -1) {
                        break;
                    }
                    // Each hex digit shifts in four bits. The length check below limits a group to
                    // four digits, so its value fits in two bytes.
                    groupValue = (groupValue << 4) + hexDigit;
                }
                int groupLength = pos2 - groupOffset;
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                int nextIndex = destinationIndex + 1;
                byteArray[destinationIndex] = (byte) ((groupValue >>> 8) & 255);
                destinationIndex = nextIndex + 1;
                byteArray[nextIndex] = (byte) (groupValue & 255);
            }
            // Fewer than 16 bytes is allowed only when a "::" supplies the missing zeros.
            if (destinationIndex != 16) {
                if (compressBegin == -1) {
                    return null;
                }
                // For "1::2", compressBegin is 4 and destinationIndex is 6. Bytes 4 and 5 move to
                // 14 and 15, and bytes 4 to 13 are zeroed. Bytes 2 and 3 are still zero from the
                // array's creation.
                int movedLength = destinationIndex - compressBegin;
                System.arraycopy(byteArray, compressBegin, byteArray, 16 - movedLength, movedLength);
                Arrays.fill(byteArray, compressBegin, (16 - destinationIndex) + compressBegin, (byte) 0);
            }
            return InetAddress.getByAddress(byteArray);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // createBundle, the player analytics' bundle of an asset, stands in AnalyticsBundles.

    public static final void addItem(nm.a_2 target, nm.b_2 item) {
        tn.j_2.e(target, "<this>");
        target.b(item);
    }

    public static final String canonicalizeHost(String host) {
        InetAddress inetAddress;
        tn.j_2.e(host, "$this$toCanonicalHost");
        if (n_2.H(host, ":", false, 2)) {
            if (j_2.E(host, "[", false, 2) && j_2.u(host, "]", false, 2)) {
                inetAddress = parseIpv6(host, 1, host.length() - 1);
            } else {
                inetAddress = parseIpv6(host, 0, host.length());
            }
            if (inetAddress == null) {
                return null;
            }

            byte[] value = inetAddress.getAddress();
            if (value.length == 16) {
                // Longest run of at least two zero groups is written as "::"
                int longestRunOffset = -1;
                int longestRunLength = 0;
                int runEnd;
                // runStart jumps past each run plus the group that ended it. The strict comparison
                // keeps the earliest of equally long runs. For 1:0:0:2:0:0:0:3, the run at offset
                // 2 has length 4 and the run at offset 8 has length 6, so offset 8 wins.
                for (int runStart = 0; runStart < value.length; runStart = runEnd + 2) {
                    for (runEnd = runStart; runEnd < 16 && value[runEnd] == 0 && value[runEnd + 1] == 0; runEnd += 2) {
                    }
                    int runLength = runEnd - runStart;
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart;
                        longestRunLength = runLength;
                    }
                }
                dz.e_2 buffer = new dz.e_2();
                int index = 0;
                while (index < value.length) {
                    // One ':' is written here, and the next group writes its own leading ':',
                    // which together form "::". A run that reaches the end has no following group,
                    // so a second ':' is added.
                    if (index == longestRunOffset) {
                        buffer.q1(58);
                        index += longestRunLength;
                        if (index == 16) {
                            buffer.q1(58);
                        }
                    } else {
                        if (index > 0) {
                            buffer.q1(58);
                        }
                        byte[] sharedBytes = c_2.a;
                        buffer.G0(((value[index] & 255) << 8) | (value[index + 1] & 255));
                        index += 2;
                    }
                }
                return buffer.O0();
            } else if (value.length == 4) {
                return inetAddress.getHostAddress();
            } else {
                throw new AssertionError("Invalid IPv6 address: '" + host + "'");
            }
        } else {
            try {
                // IDN.toASCII converts Unicode labels to their ASCII form and throws
                // IllegalArgumentException on invalid input, which is caught below and turned into
                // null. Lowercasing uses Locale.US so the result does not depend on the device
                // locale's case rules.
                String ascii = IDN.toASCII(host);
                tn.j_2.d(ascii, "IDN.toASCII(host)");
                Locale locale = Locale.US;
                tn.j_2.d(locale, "Locale.US");
                String lowerCase = ascii.toLowerCase(locale);
                tn.j_2.d(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
                if (lowerCase.length() == 0) {
                    return null;
                }
                int length = lowerCase.length();
                int index = 0;
                while (true) {
                    if (index >= length) {
                        return lowerCase;
                    }
                    char charAt = lowerCase.charAt(index);
                    // Each character must pass the tn.j_2.g bounds against 31 and 127 and must not
                    // be found by n_2.O in the listed characters. The first failure returns null.
                    if (tn.j_2.g(charAt, 31) > 0 && tn.j_2.g(charAt, 127) < 0 && n_2.O(" #%/:?@[\\]", charAt, 0, false, 6) == -1) {
                        index++;
                    } else {
                        return null;
                    }
                }
            } catch (IllegalArgumentException unused) {
                return null;
            }
        }
    }

    @Override
    public Object zza() {
        r0_2 holder = s0_2.c;
        // Implements q0_2 by reading k9_2.c.zza_2().a(), narrowing it to int, and boxing the
        // result.
        return Integer.valueOf((int) k9_2.c.zza_2().a());
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" to satisfy the
        // compiler, though the method never returns normally.
        throw (T) thrown;
    }
}
