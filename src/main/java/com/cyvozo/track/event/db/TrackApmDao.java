/*
 * Room data-access interface for the ApmEvent table: batch insert, delete by id list or all rows,
 * count rows, and read at most a given number of rows.
 */
package com.cyvozo.track.event.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvozo.track.event.ApmEvent;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface TrackApmDao {

    /**
     * IGNORE skips any row that breaks the unique (time, counter) index, and the returned array
     * holds -1 for each skipped row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertApmEvents(ArrayList<ApmEvent> log);

    @Query("DELETE FROM ApmEvent WHERE id in (:ids)")
    int deleteApmEventsByIds(Long[] ids);

    @Query("DELETE FROM ApmEvent")
    int deleteAll();

    @Query("SELECT count(*) FROM ApmEvent")
    int fetchDBRowNumber();

    @Query("SELECT * FROM ApmEvent LIMIT :size")
    List<ApmEvent> fetchApmEventsFromDB(int size);
}
