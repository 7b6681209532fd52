/*
 * A stored period row, holding its 1-based place in the day and its start and end times as text;
 * ScheduleModel.findTimeModels returns these sorted by itemPosition.
 */
package com.course.schedule.card.entity.database;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One period of a schedule: itemPosition counts from 1, times read like "08:00".
 */
public class ScheduleTimeModel extends LitePalSupport implements Serializable {
    /**
     * There is no setter; LitePal assigns the id on save.
     */
    private long id;
    /**
     * Period n fills grid row n - 1, which matches ScheduleDetailsModel.positionY.
     */
    private int itemPosition;
    private String startTime;
    private String endTime;

    public long getId() {
        return id;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
