package com.course.schedule.card.entity.database;

import android.util.Log;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One cell of the schedule grid: positionX is the weekday column (0 = Monday), positionY the
 * period row (itemPosition - 1). courseModel is null for an empty cell.
 */
public class ScheduleDetailsModel extends LitePalSupport implements Serializable {
    private long id;
    private int positionX;
    private int positionY;
    private CourseModel courseModel;

    public long getId() {
        return id;
    }

    public int getPositionX() {
        return positionX;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public CourseModel getCourseModel() {
        return courseModel;
    }

    public void setCourseModel(CourseModel courseModel) {
        this.courseModel = courseModel;
    }

    /**
     * Reloads this cell's course from the database; null when the cell is empty.
     */
    public void findCourseModel() {
        ScheduleDetailsModel stored = LitePal.find(ScheduleDetailsModel.class, id, true);
        courseModel = stored != null ? stored.getCourseModel() : null;
    }

    public void print() {
        Log.d("ScheduleDetailsModel", "id=" + id + " x=" + positionX + " y=" + positionY
                + " course=" + (courseModel != null ? courseModel.getCourseTitle() : null));
    }
}
