/*
 * Keeps a static, process-wide list of activities in the order they were added, and treats the
 * last one added as the top. Callers add and remove entries themselves. The lookups walk the list
 * to find an entry by hash code or by simple class name. A copy-on-write list lets those walks run
 * while other code adds or removes entries, without a ConcurrentModificationException.
 */
package com.norrotia.base.managers;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.norrotia.base.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity栈
 */
public class ActivityStack {
    // activity栈
    private static CopyOnWriteArrayList<AppCompatActivity> activities = new CopyOnWriteArrayList<>();

    /**
     * 添加activity
     *
     * @param activity 添加的activity
     */
    public static void addActivity(AppCompatActivity activity) {
        // Only activities that ActivityUtils reports as valid are stored. Duplicates are not
        // checked, so adding the same activity twice stores it twice.
        if (ActivityUtils.isActivityValid(activity)
                && activities != null) {
            activities.add(activity);
        }
    }

    /**
     * 移除Activity
     *
     * @param activity 移除的activity
     */
    public static void removeActivity(AppCompatActivity activity) {
        // Removes only the first matching entry, so an activity added twice needs two removals.
        activities.remove(activity);
    }

    /**
     * 清空activity栈
     */
    public static void clearActivities() {
        if (activities != null) {
            activities.clear();
        }
    }

    /**
     * 获取栈顶的Activity
     *
     * @return 找到为栈顶Activity，没找到为null
     */
    public static AppCompatActivity getTopActivity() {
        if (activities == null || activities.size() == 0) {
            return null;
        }
        // With A added and then B, this returns B.
        return activities.get(activities.size() - 1);
    }

    /**
     * 根据Activity对象的hashCode查找栈中的Activity
     *
     * @param activityHashCode Activity对象的hashCode
     * @return 找到返回该Activity，否则为null
     */
    public static AppCompatActivity findActivityByHashCode(int activityHashCode) {
        if (activities != null) {
            // The loop walks a snapshot of the list and returns the first activity whose hashCode
            // matches.
            for (AppCompatActivity activity : activities) {
                if (activity.hashCode() == activityHashCode) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 通过类名获取ActivityList
     *
     * @param activityName Activity类名字符串
     * @return ActivityList
     */
    public static List<AppCompatActivity> getActivitiesByClassName(String activityName) {
        List<AppCompatActivity> activityList = new ArrayList<>();
        if (activities != null) {
            for (AppCompatActivity item : activities) {
                // Compares simple names without the package, so same-named classes in different
                // packages both match; with no matches the returned list is empty, never null.
                if (TextUtils.equals(item.getClass().getSimpleName(), activityName)) {
                    activityList.add(item);
                }
            }
        }
        return activityList;
    }

}
