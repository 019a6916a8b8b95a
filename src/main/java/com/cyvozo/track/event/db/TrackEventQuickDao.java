/*
 * Declares the same Room operations for the TrackEventQuick table: count, a counter-ordered read,
 * delete by ids, single and batch insert, and delete all.
 */
package com.cyvozo.track.event.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvozo.track.event.TrackEventQuick;

import java.util.List;

@Dao
public interface TrackEventQuickDao {

    /**
     * 查询数据库中数据条数
     */
    @Query("SELECT count(*) FROM TrackEventQuick")
    int fetchDBRowNumber();

    /**
     * With size 20, returns at most the 20 rows with the lowest counter values.
     */
    @Query("SELECT * FROM TrackEventQuick ORDER BY counter LIMIT :size")
    List<TrackEventQuick> fetchEventsFromDB(int size);

    /**
     * 通过ID批量删除已上传成功的数据
     */
    @Query("DELETE FROM TrackEventQuick WHERE id in (:ids)")
    int deleteTrackEventsByIds(Long[] ids);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertEvent(TrackEventQuick log);

    /**
     * Takes any List, unlike the ArrayList parameter in TrackEventDao. An ignored row yields -1 in
     * its slot of the returned array.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertMultiEvents(List<TrackEventQuick> log);

    @Query("DELETE FROM TrackEventQuick")
    int deleteAll();

}
