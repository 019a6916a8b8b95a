/*
 * Hands out running mark indices for drawn points, alongside a 26-letter table and a per-client
 * history of indices. setMarkInfo gives each x,y pair the next value of a shared counter.
 * updateMarkIndex resumes from the history only while the counter is 0. clear resets the counter
 * and empties both maps; with hardClear it also nulls them, and the null checks in the other
 * methods then skip the map work.
 */
package com.zenvevio.lib.signal.factory;

import android.util.ArrayMap;
import android.util.SparseIntArray;

import java.util.ArrayList;

public class MarkUtils {


    /**
     * Twenty-six entries, A at index 0 through Z at index 25.
     */
    public final static String[] mMarks = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"};

    private ArrayMap<String, SparseIntArray> markIndexCacheMap = new ArrayMap<>(6);
    private SparseIntArray nowPageMarkHistory = new SparseIntArray();
    private int currentMarkIndex = 0;

    public void clear(boolean hardClear) {
        if (markIndexCacheMap != null) markIndexCacheMap.clear();
        if (nowPageMarkHistory != null) nowPageMarkHistory.clear();
        currentMarkIndex = 0;
        if (hardClear) {
            markIndexCacheMap = null;
            nowPageMarkHistory = null;
        }
    }

    /**
     * 删除指定key的缓存标记index
     *
     * @param fullPath
     */
    public void clearBoardCacheMark(String fullPath) {
        if (markIndexCacheMap != null) {
            markIndexCacheMap.remove(fullPath);
        }
    }

    /**
     * 重置当前标记index
     */
    public void reSetIndex() {
        currentMarkIndex = 0;
    }

    /**
     * One index per pair. Example: six floats with the counter at 4 return [4, 5, 6] and leave the
     * counter at 7; an odd trailing value still gets its own index.
     */
    public ArrayList<Integer> setMarkInfo(float[] pointList) {
        ArrayList<Integer> markIndexList = new ArrayList<>();
        int len = pointList.length;
        for (int index = 0; index < len; index += 2) {
            markIndexList.add(currentMarkIndex);
            currentMarkIndex++;
        }
        return markIndexList;
    }

    public void updateMarkIndex(int clientId) {
        // SparseIntArray.get returns 0 for a missing key, so an absent client and a saved 0 both
        // leave the counter unchanged.
        if (currentMarkIndex == 0 && nowPageMarkHistory != null && nowPageMarkHistory.get(clientId) != 0) {
            currentMarkIndex = nowPageMarkHistory.get(clientId);
        }
    }

    public void switchMarkIndex(int clientId) {
        // Resets the counter to 0 whatever clientId is passed.
        currentMarkIndex = 0;
    }

    public void saveMarkIndexById(int clientId, String paintId) {
    }

    public void saveMarkIndex(int clientId) {
    }

    public void setMarkIndexCacheById(String paintId) {
    }
}
