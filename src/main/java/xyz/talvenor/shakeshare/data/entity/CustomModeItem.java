/*
 * Room entity for the custom_mode_item table. Each row is one step of a custom mode, linked to its
 * mode by modeId and ordered by sortNo, with its timing held in duration and interval. The fields
 * are private, so Room reads and fills rows through the final getters and setters.
 */
package xyz.talvenor.shakeshare.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "custom_mode_item")
public final class CustomModeItem {
    /**
     * 主键id
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * 该子项所属模式id
     */
    private int modeId;
    /**
     * 排序
     */
    private int sortNo;
    /**
     * 振动持续时间
     */
    private long duration;
    /**
     * 振动间隔
     */
    private long interval;

    public final long getDuration() {
        return duration;
    }

    public final int getId() {
        return id;
    }

    public final long getInterval() {
        return interval;
    }

    public final int getModeId() {
        return modeId;
    }

    public final int getSortNo() {
        return sortNo;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setInterval(long interval) {
        this.interval = interval;
    }

    public final void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public final void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }
}
