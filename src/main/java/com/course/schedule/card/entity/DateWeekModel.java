/*
 * Builds a run of week records starting with the week that holds today, each with Monday's and
 * Sunday's year, month and day plus a label. getPickerData then turns such a list into the label
 * array a picker shows, keeping the order.
 */
package com.course.schedule.card.entity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One calendar week, Monday to Sunday. Months are 1-based (1-12).
 */
public class DateWeekModel {
    private int yearMonday;
    private int monthMonday;
    private int monday;
    private int yearSunday;
    private int monthSunday;
    private int sunday;
    // e.g. "2026.12.14-12.20": Monday yyyy.MM.dd - Sunday MM.dd
    private String weekTime;

    /**
     * count consecutive weeks, the first one holding today.
     */
    public static ArrayList<DateWeekModel> getModels(int count) {
        ArrayList<DateWeekModel> models = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar.SUNDAY is 1 and MONDAY 2, so this is the number of days since Monday.
        int daysSinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Calendar.add rolls month and year over, so a Monday in the previous month or year comes
        // out right.
        calendar.add(Calendar.DATE, -daysSinceMonday);
        // A count of 0 or less leaves the list empty.
        for (int i = 0; i < count; i++) {
            DateWeekModel model = new DateWeekModel();
            model.yearMonday = calendar.get(Calendar.YEAR);
            model.monthMonday = calendar.get(Calendar.MONTH) + 1;
            model.monday = calendar.get(Calendar.DATE);
            // Six days on is Sunday, which may fall in the next month or year, hence its own year
            // and month fields.
            calendar.add(Calendar.DATE, 6);
            model.yearSunday = calendar.get(Calendar.YEAR);
            model.monthSunday = calendar.get(Calendar.MONTH) + 1;
            model.sunday = calendar.get(Calendar.DATE);
            // One more day lands on the next Monday, ready for the next pass.
            calendar.add(Calendar.DATE, 1);
            model.weekTime = String.format(Locale.US, "%d.%02d.%02d-%02d.%02d", model.yearMonday,
                    model.monthMonday, model.monday, model.monthSunday, model.sunday);
            models.add(model);
        }
        return models;
    }

    /**
     * The weekTime labels, in the same order.
     */
    public static String[] getPickerData(List<DateWeekModel> models) {
        String[] data = new String[models.size()];
        for (int i = 0; i < models.size(); i++) {
            data[i] = models.get(i).weekTime;
        }
        return data;
    }

    public int getYearMonday() {
        return yearMonday;
    }

    public int getMonthMonday() {
        return monthMonday;
    }

    public int getMonday() {
        return monday;
    }

    public int getYearSunday() {
        return yearSunday;
    }

    public int getMonthSunday() {
        return monthSunday;
    }

    public int getSunday() {
        return sunday;
    }

    public String getWeekTime() {
        return weekTime;
    }
}
