/*
 * Keeps one shared JSONArray of main courseware entries and looks up a display ratio by courseware
 * hashcode. Entries are added one at a time or replaced as a whole. When no entry matches,
 * zmlOrpptRatio falls back to a rule based on the shape of the hashcode.
 */
package com.zenvevio.lib.signal.socketevents;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class SaveCoursewareData {

    private static volatile SaveCoursewareData instance = null;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static SaveCoursewareData getInstance() {
        if (instance == null) {
            synchronized (SaveCoursewareData.class) {
                if (instance == null) {
                    instance = new SaveCoursewareData();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存的主课件
     */
    private JSONArray coursewareArray;

    /**
     * The array is created on first use, so getCoursewareArray returns null until an add, set or
     * clear happens.
     */
    public void addCourseware(Object courseware){
        if (coursewareArray == null) {
            coursewareArray = new JSONArray();
        }
        coursewareArray.put(courseware);
    }

    public void clear(){
        coursewareArray = new JSONArray();
    }

    public JSONArray getCoursewareArray() {
        return coursewareArray;
    }

    public void setCoursewareArray(JSONArray coursewareArray) {
        this.coursewareArray = coursewareArray;
    }

    /**
     * Returns {ratio, 0} from the first entry that is a JSONArray of three or more elements whose
     * element 0 equals the hashcode; for example, ["h1", x, 1.5] with "h1" gives {1.5, 0}. If
     * nothing matches, a PPT-style hashcode gives {-1, 0} and any other gives {16/9, 1}. A
     * JSONException ends the scan and falls through to the same rules.
     */
    public double[] zmlOrpptRatio(String hashcode) {
        if (coursewareArray == null) {
            if (formatForPPT(hashcode)) {
                return new double[]{-1, 0};
            }
            return new double[]{16d / 9d, 1};
        }

        try {
            for (int i = 0; i < coursewareArray.length(); i++) {
                Object obj = coursewareArray.get(i);

                if (obj != null && obj instanceof JSONArray) {
                    JSONArray itemJsonArray = (JSONArray) obj;
                    if (itemJsonArray.length() > 2 && TextUtils.equals(hashcode, itemJsonArray.getString(0))) {
                        return new double[]{itemJsonArray.getDouble(2), 0};
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (formatForPPT(hashcode)) {
            return new double[]{-1, 0};
        }

        return new double[]{16d / 9d, 1};
    }

    /**
     * Examples: null or "" gives false, "ab-1" gives true, a 21-character string gives true, and
     * "abc123" gives false.
     */
    public boolean formatForPPT(String hashcode){
        if(TextUtils.isEmpty(hashcode)){
            return false;
        }

        //hashcode长度大于20 或者 包涵"-" 判为第三方文件，区分于zml
        if (hashcode.contains("-") || hashcode.length() > 20) {
            return true;
        }
        return false;
    }
}
