package com.xm.ark.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 缓存的统计事件
 */
@Entity(tableName = "table_stat_event", indices = {@Index(value = "session_id", unique = true)})
public class Stat {

    // With autoGenerate, an id of 0 is treated as unset, and Room assigns the next value on
    // insert.
    @PrimaryKey(autoGenerate = true)
    public int id;

    /** 事件的唯一标识 */
    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "event_name")
    public String eventName;

    /** 事件参数（JSON） */
    @ColumnInfo(name = "content")
    public String content;

    /** 缓存时间 */
    @ColumnInfo(name = "stat_cache_time")
    public long statCacheTime;

    /** 是否正在上传 */
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    /** 是否已上传成功 */
    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;

    @Override
    public String toString() {
        return "Stat{" + sessionId + ", " + eventName + "}";
    }
}
