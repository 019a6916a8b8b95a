/*
 * Declares Room queries for the TrackEvent table: counting rows, reading a batch with the lowest
 * counter values first, deleting uploaded rows by id, single and batch insert, and clearing the
 * table. Room generates the implementation.
 */
package com.cyvozo.track.event.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvozo.track.event.TrackEvent;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface TrackEventDao {

    /**
     * 查询数据库中数据条数
     */
    @Query("SELECT count(*) FROM TrackEvent")
    int fetchDBRowNumber();

    /**
     * Ascending counter order, so with size 100 the rows with the 100 smallest counters are
     * returned.
     */
    @Query("SELECT * FROM TrackEvent ORDER BY counter LIMIT :size")
    List<TrackEvent> fetchEventsFromDB(int size);

    /**
     * 通过ID批量删除已上传成功的数据
     */
    @Query("DELETE FROM TrackEvent WHERE id in (:ids)")
    int deleteTrackEventsByIds(Long[] ids);

    /**
     * IGNORE skips a row that breaks a constraint and returns -1 for it instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertEvent(TrackEvent log);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertMultiEvents(ArrayList<TrackEvent> log);

    @Query("DELETE FROM TrackEvent")
    int deleteAll();

}
