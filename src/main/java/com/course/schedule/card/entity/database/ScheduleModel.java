/*
 * Stores one week's timetable with its Monday and Sunday dates and label, and loads its periods
 * and grid cells from the child tables by its id. The id must already be set, so the model must
 * have been saved or loaded first. Until a find runs, both lists are the empty lists set at
 * construction.
 */
package com.course.schedule.card.entity.database;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The timetable of one week: its periods (timeModels) and its 7-column grid (detailsModels).
 * Both lists are stored as a scheduleModel_id column in the child tables.
 */
public class ScheduleModel extends LitePalSupport implements Serializable {
    private long id;
    private int yearMonday;
    private int monthMonday;
    private int monday;
    private int yearSunday;
    private int monthSunday;
    private int sunday;
    private String weekTime;
    /**
     * These start empty rather than null, so callers can iterate at once; each find replaces the
     * list instead of adding to it.
     */
    private List<ScheduleTimeModel> timeModels = new ArrayList<>();
    private List<ScheduleDetailsModel> detailsModels = new ArrayList<>();

    /**
     * Loads this schedule's periods in itemPosition order.
     */
    public void findTimeModels() {
        // The id is passed as a bound string argument. The ordering makes index i hold
        // itemPosition i + 1 when positions run 1, 2, 3 without gaps.
        timeModels = LitePal.where("scheduleModel_id = ?", String.valueOf(id))
                .order("itemPosition")
                .find(ScheduleTimeModel.class);
    }

    /**
     * Loads the periods and the grid cells row by row, each cell with its course.
     */
    public void findModels() {
        // Runs first, so one call fills both lists.
        findTimeModels();
        // Sorting by positionY and then positionX lists the grid row by row: with 7 columns and
        // every cell present, cell (x, y) sits at index y * 7 + x. The true argument loads each
        // cell's course as well.
        detailsModels = LitePal.where("scheduleModel_id = ?", String.valueOf(id))
                .order("positionY, positionX")
                .find(ScheduleDetailsModel.class, true);
    }

    public long getId() {
        return id;
    }

    public int getYearMonday() {
        return yearMonday;
    }

    public void setYearMonday(int yearMonday) {
        this.yearMonday = yearMonday;
    }

    public int getMonthMonday() {
        return monthMonday;
    }

    public void setMonthMonday(int monthMonday) {
        this.monthMonday = monthMonday;
    }

    public int getMonday() {
        return monday;
    }

    public void setMonday(int monday) {
        this.monday = monday;
    }

    public void setYearSunday(int yearSunday) {
        this.yearSunday = yearSunday;
    }

    public int getMonthSunday() {
        return monthSunday;
    }

    public void setMonthSunday(int monthSunday) {
        this.monthSunday = monthSunday;
    }

    public void setSunday(int sunday) {
        this.sunday = sunday;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }

    public List<ScheduleTimeModel> getTimeModels() {
        return timeModels;
    }

    public List<ScheduleDetailsModel> getDetailsModels() {
        return detailsModels;
    }
}
