/*
 * A stored course record with title, teacher, classroom, remarks and a background colour, plus a
 * link to the grid cell that holds it. Being Serializable, it can travel whole between screens.
 */
package com.course.schedule.card.entity.database;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A course in one grid cell; linked both ways with its ScheduleDetailsModel.
 */
public class CourseModel extends LitePalSupport implements Serializable {
    /**
     * There is no setter; LitePal fills the id when the row is saved or loaded.
     */
    private long id;
    private String courseTitle;
    private String teacher;
    private String classroom;
    private String remarks;
    /**
     * A packed Android colour int.
     */
    private int bgColor;
    /**
     * The other side of ScheduleDetailsModel.courseModel, so each object holds the other. LitePal
     * maps such a pair as a one-to-one association, and a linked object is only filled in by an
     * eager find.
     */
    private ScheduleDetailsModel scheduleDetailsModel;

    public long getId() {
        return id;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public ScheduleDetailsModel getScheduleDetailsModel() {
        return scheduleDetailsModel;
    }

    public void setScheduleDetailsModel(ScheduleDetailsModel scheduleDetailsModel) {
        this.scheduleDetailsModel = scheduleDetailsModel;
    }
}
