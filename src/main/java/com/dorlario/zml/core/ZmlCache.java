/*
 * Holds a process-wide synchronized list of player codes that callers add, remove and test by
 * value.
 */
package com.dorlario.zml.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZmlCache {

    public static List<Long> ZmlPlayerCodes = Collections.synchronizedList(new ArrayList<Long>());

    public static void addZmlPlayerCode(long code) {
        ZmlPlayerCodes.add(code);
    }

    public static void delZmlPlayerCode(long code) {
        // Long.valueOf makes this remove(Object) rather than remove(int index). When a code was
        // added twice, only one copy is removed.
        if (ZmlPlayerCodes.contains(code))
            ZmlPlayerCodes.remove(Long.valueOf(code));
    }

    public static boolean isZmlPlayerCode(long code) {
        return ZmlPlayerCodes.contains(code);
    }
}
