/*
 * Declares the Room operations on the videoitem table. Insert replaces any row that conflicts on a
 * key. Delete and the single lookup match on videoId. The full list is observed newest dateCreated
 * first.
 */
package com.calvavel.videoapps.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calvavel.videoapps.models.VideoItem;

import java.util.List;

@Dao
public interface VideoItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(VideoItem videoItem);


    @Query("Delete from videoitem where videoId = :videoId")
    void deleteVideo(String videoId);

    @Query("SELECT *from videoitem where videoId = :videoId")
    VideoItem getVideoItemByVideoId(String videoId);


    @Query("SELECT *from videoitem ORDER BY dateCreated DESC")
    LiveData<List<VideoItem>> getAllVideoItems();


}
