/*
 * Reads image configuration rows from the local database and marks which ones point at usable
 * files. It works either synchronously for one image-path enum or asynchronously for several
 * positions. The async path runs each lookup on the IO scheduler and delivers one (position, list)
 * pair per position on the main thread.
 */
package com.norrotia.base.imageload;

import android.util.Pair;

import com.norrotia.base.data.greendao.DatabaseManager;
import com.norrotia.base.data.entity.RoomConfig;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageDownloadFile {
    /**
     * Returns null for a null enum or when the query finds no rows, so callers must check before
     * iterating.
     */
    public static List<RoomConfig> localImagePath(FileUtils.ImagePathEnum ie) {
        if (ie == null) {
            return null;
        }

        DatabaseManager databaseManager = DatabaseManager.getInstance();

        //去db中捞取
        List<RoomConfig> roomConfigList = databaseManager.queryBySplicePath(ie.getSplicePath());

        if (roomConfigList == null || roomConfigList.isEmpty()) {
            return null;
        }

        for (RoomConfig roomConfig : roomConfigList) {
            if (roomConfig == null) {
                continue;
            }
            if (!roomConfig.isEnabled()) {
                continue;
            }

            // Rows that are already disabled stay disabled. An enabled row stays enabled only if
            // FileUtils.isFilePath accepts its nickname.
            roomConfig.setEnabled(FileUtils.isFilePath(roomConfig.getNickname()));
        }
        return roomConfigList;
    }

    public static List<RoomConfig> localImagePath(int position) {
        // The position is first mapped to an enum; if that mapping yields null, the result is
        // null.
        return localImagePath(FileUtils.getImagePathEnumByPosition(position));
    }

    /**
     * Returns null when there is no subscriber or no positions, in which case nothing runs and the
     * caller must handle a null Disposable.
     */
    public static Disposable localImagePathAsync(DisposableObserver<Pair<Integer, List<RoomConfig>>> subscriber, int... queue) {
        if (subscriber == null) {
            return null;
        }

        if (queue == null || queue.length == 0) {
            return null;
        }

        List<Integer> workList = new ArrayList<>();
        for (int key : queue) {
            workList.add(key);
        }

        // subscribeOn applies to the source wherever it sits in the chain, so the database work
        // runs on IO while observeOn moves delivery to the main thread. For example, queue (1, 3)
        // emits (1, rows) and then (3, []) if position 3 has no rows.
        return Observable.fromIterable(workList)
                .map(new Function<Integer, Pair<Integer, List<RoomConfig>>>() {
                    @Override
                    public Pair<Integer, List<RoomConfig>> apply(Integer key) {
                        List<RoomConfig> roomConfigList = localImagePath(key.intValue());
                        if (!CollectionUtils.isEmpty(roomConfigList)) {
                            return Pair.create(key, roomConfigList);
                        } else {
                            // RxJava does not allow null values in a stream, so a position with no
                            // rows emits an empty list instead.
                            return Pair.create(key, Collections.<RoomConfig>emptyList());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(subscriber);
    }
}
