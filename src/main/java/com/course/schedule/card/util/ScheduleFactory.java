/*
 * Builds and saves the LitePal records behind a weekly timetable and produces label and header
 * data for its views. createSchedule and copySchedule each make a ScheduleModel for a
 * DateWeekModel's Monday-to-Sunday range. Each new schedule gets time slots, either copied or the
 * ten defaults, plus one details cell per column per slot, and every child record is saved before
 * the parent. The remaining helpers save nothing: month lengths, leap years, five-minute time
 * labels and the eight header maps for a week grid.
 */
package com.course.schedule.card.util;

import com.course.schedule.card.entity.DateWeekModel;
import com.course.schedule.card.entity.database.CourseModel;
import com.course.schedule.card.entity.database.ScheduleDetailsModel;
import com.course.schedule.card.entity.database.ScheduleModel;
import com.course.schedule.card.entity.database.ScheduleTimeModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleFactory {
    /**
     * Creates a totalItems-by-7 grid of empty cells row by row, with x the column 0..6 and y the
     * slot row, saving each cell as it is made. With totalItems 10 this saves 70 records; 0 or a
     * negative count returns an empty list.
     */
    public static ArrayList<ScheduleDetailsModel> buildDetailsModels(int totalItems) {
        ArrayList<ScheduleDetailsModel> detailsModelList = new ArrayList<>();

        for (int i = 0; i < totalItems; i++) {
            for (int j = 0; j < 7; j++) {
                final ScheduleDetailsModel model = new ScheduleDetailsModel();
                model.setPositionX(j);
                model.setPositionY(i);
                model.save();
                detailsModelList.add(model);
            }
        }

        return detailsModelList;
    }

    /**
     * Saves ten slots numbered 1 to 10 and returns them in slot order: four in the morning, four
     * in the afternoon and two in the evening, each 45 minutes long.
     */
    public static ArrayList<ScheduleTimeModel> defaultTimeModels() {
        ArrayList<ScheduleTimeModel> timeModelList = new ArrayList<>();
        final ScheduleTimeModel model1 = new ScheduleTimeModel();
        model1.setItemPosition(1);
        model1.setStartTime("08:00");
        model1.setEndTime("08:45");
        model1.save();
        final ScheduleTimeModel model2 = new ScheduleTimeModel();
        model2.setItemPosition(2);
        model2.setStartTime("08:55");
        model2.setEndTime("09:40");
        model2.save();
        final ScheduleTimeModel model3 = new ScheduleTimeModel();
        model3.setItemPosition(3);
        model3.setStartTime("09:55");
        model3.setEndTime("10:40");
        model3.save();
        final ScheduleTimeModel model4 = new ScheduleTimeModel();
        model4.setItemPosition(4);
        model4.setStartTime("10:50");
        model4.setEndTime("11:35");
        model4.save();
        final ScheduleTimeModel model5 = new ScheduleTimeModel();
        model5.setItemPosition(5);
        model5.setStartTime("14:00");
        model5.setEndTime("14:45");
        model5.save();
        final ScheduleTimeModel model6 = new ScheduleTimeModel();
        model6.setItemPosition(6);
        model6.setStartTime("14:55");
        model6.setEndTime("15:40");
        model6.save();
        final ScheduleTimeModel model7 = new ScheduleTimeModel();
        model7.setItemPosition(7);
        model7.setStartTime("15:55");
        model7.setEndTime("16:40");
        model7.save();
        final ScheduleTimeModel model8 = new ScheduleTimeModel();
        model8.setItemPosition(8);
        model8.setStartTime("16:50");
        model8.setEndTime("17:35");
        model8.save();
        final ScheduleTimeModel model9 = new ScheduleTimeModel();
        model9.setItemPosition(9);
        model9.setStartTime("19:00");
        model9.setEndTime("19:45");
        model9.save();
        final ScheduleTimeModel model10 = new ScheduleTimeModel();
        model10.setItemPosition(10);
        model10.setStartTime("19:55");
        model10.setEndTime("20:40");
        model10.save();
        timeModelList.add(model1);
        timeModelList.add(model2);
        timeModelList.add(model3);
        timeModelList.add(model4);
        timeModelList.add(model5);
        timeModelList.add(model6);
        timeModelList.add(model7);
        timeModelList.add(model8);
        timeModelList.add(model9);
        timeModelList.add(model10);

        return timeModelList;
    }

    /**
     * Saves new rows with the same position and times, so the new schedule does not share slot
     * rows with the source; an empty input gives an empty list.
     */
    public static ArrayList<ScheduleTimeModel> copyTimeModels(List<ScheduleTimeModel> timeModels) {
        ArrayList<ScheduleTimeModel> timeModelList = new ArrayList<>();
        for (ScheduleTimeModel model : timeModels) {
            ScheduleTimeModel model1 = new ScheduleTimeModel();
            model1.setItemPosition(model.getItemPosition());
            model1.setStartTime(model.getStartTime());
            model1.setEndTime(model.getEndTime());
            model1.save();
            timeModelList.add(model1);
        }

        return timeModelList;
    }

    /**
     * Deep-copies model's slots and cells into a new schedule dated from weekModel. Course records
     * are duplicated too, so a course edited in one week leaves the other week's copy unchanged.
     */
    public static ScheduleModel copySchedule(DateWeekModel weekModel, ScheduleModel model) {
        ScheduleModel scheduleModel = new ScheduleModel();
        scheduleModel.setYearMonday(weekModel.getYearMonday());
        scheduleModel.setMonthMonday(weekModel.getMonthMonday());
        scheduleModel.setMonday(weekModel.getMonday());
        scheduleModel.setYearSunday(weekModel.getYearSunday());
        scheduleModel.setMonthSunday(weekModel.getMonthSunday());
        scheduleModel.setSunday(weekModel.getSunday());
        scheduleModel.setWeekTime(weekModel.getWeekTime());

        // Each child record is saved before it is added, and the parent is saved last, so the
        // children already have ids when the schedule stores its associations.
        for (ScheduleTimeModel timeModel : model.getTimeModels()) {
            ScheduleTimeModel timeModel1 = new ScheduleTimeModel();
            timeModel1.setItemPosition(timeModel.getItemPosition());
            timeModel1.setStartTime(timeModel.getStartTime());
            timeModel1.setEndTime(timeModel.getEndTime());
            timeModel1.save();
            scheduleModel.getTimeModels().add(timeModel1);
        }

        for (ScheduleDetailsModel detailsModel : model.getDetailsModels()) {
            ScheduleDetailsModel detailsModel1 = new ScheduleDetailsModel();
            detailsModel1.setPositionX(detailsModel.getPositionX());
            detailsModel1.setPositionY(detailsModel.getPositionY());
            // Empty cells stay without a course; only filled cells get a fresh saved CourseModel.
            if (detailsModel.getCourseModel() != null) {
                CourseModel courseModel1 = new CourseModel();
                courseModel1.setCourseTitle(detailsModel.getCourseModel().getCourseTitle());
                courseModel1.setTeacher(detailsModel.getCourseModel().getTeacher());
                courseModel1.setClassroom(detailsModel.getCourseModel().getClassroom());
                courseModel1.setBgColor(detailsModel.getCourseModel().getBgColor());
                courseModel1.setRemarks(detailsModel.getCourseModel().getRemarks());
                courseModel1.save();
                detailsModel1.setCourseModel(courseModel1);
            }
            detailsModel1.save();
            scheduleModel.getDetailsModels().add(detailsModel1);
        }

        scheduleModel.save();
        return scheduleModel;
    }

    /**
     * month is 1-based (1 is January), and anything outside 1..12 returns -1. For example,
     * daysInMonth(2024, 2) is 29 and daysInMonth(2023, 2) is 28.
     */
    public static int daysInMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                return isLeapYear(year) ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return -1;
        }
    }

    /**
     * Produces 216 labels in five-minute steps from 06:05 to 24:00, 12 per hour over 18 hours. At
     * j == 60 the label rolls over to the next hour: hour 8 ends with 09:00, and hour 23 ends with
     * 24:00 rather than 00:00.
     */
    public static List<String> buildTimeLabels() {
        List<String> labels = new ArrayList<>();
        for (int i = 6; i <= 23; i++) {
            for (int j = 5; j <= 60; j += 5) {
                // Hours up to 9 get a leading zero so every label is HH:MM.
                String label = (i <= 9 ? "0" : "") + i + ":";
                if (j <= 9) {
                    label += "0" + j;
                } else if (j == 60) {
                    label = i + 1 <= 9 ? "0" + (i + 1) + ":00" : (i + 1) + ":00";
                } else {
                    label += j;
                }
                labels.add(label);
            }
        }

        return labels;
    }

    /**
     * Covers the same 18 hours, but each hour runs from :00 to :55, giving 216 labels from 06:00
     * through 23:55 with no rollover.
     */
    public static List<String> buildHalfHourLabels() {
        List<String> labels = new ArrayList<>();
        for (int i = 6; i <= 23; i++) {
            String label;
            for (int j = 0; j <= 55; j += 5) {
                label = (i <= 9 ? "0" : "") + i + ":";
                if (j <= 9) {
                    label += "0" + j;
                } else {
                    label += j;
                }
                labels.add(label);
            }
        }

        return labels;
    }

    /**
     * Returns eight maps. Index 0 holds only the month of Monday. Indexes 1 to 7 hold a weekday
     * character, a month/day string, and isToday: "1" when that date matches the device's current
     * month and day, otherwise "2". Example: a week from Monday Jan 29 to Sunday Feb 4 gives 1/29,
     * 1/30, 1/31, 2/1, 2/2, 2/3, 2/4.
     */
    public static List<Map<String, String>> buildWeekHeaders(ScheduleModel model) {
        String[] weeks = {"一", "二", "三", "四", "五", "六", "日"};
        List<Map<String, String>> tabHeaders = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added to compare with the 1-based months in the
        // model.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        // Days past the end of Monday's month continue from 1 in Sunday's month
        int leaveDate = 1;
        for (int i = 0; i < 8; i++) {
            Map<String, String> header = new HashMap<>();
            if (i == 0) {
                header.put("month", model.getMonthMonday() + "月");
            } else {
                int date = model.getMonday() + i - 1;
                int _m = model.getMonthMonday();

                // Wrapping applies only when the week spans two months; within one month the date
                // is simply Monday plus the offset.
                if (model.getMonthMonday() != model.getMonthSunday()) {
                    int max = daysInMonth(model.getYearMonday(), model.getMonthMonday());
                    if (date > max) {
                        date = leaveDate;
                        leaveDate += 1;
                        _m = model.getMonthSunday();
                    }
                }

                header.put("week", weeks[i - 1]);
                header.put("day", _m +"/"+ date);
                header.put("isToday", month == _m && day == date ? "1" : "2");
            }
            tabHeaders.add(header);
        }

        return tabHeaders;
    }

    /**
     * Gregorian rule: divisible by 4 but not by 100, or divisible by 400, so 2000 is a leap year
     * and 1900 is not.
     */
    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * null timeModels gets the ten defaults; otherwise the given slots are copied. The details
     * grid is sized from the resulting slot count, giving 7 cells per slot, and the schedule
     * itself is saved after all its children.
     */
    public static ScheduleModel createSchedule(DateWeekModel weekModel, List<ScheduleTimeModel> timeModels) {
        ScheduleModel model = new ScheduleModel();
        model.setYearMonday(weekModel.getYearMonday());
        model.setMonthMonday(weekModel.getMonthMonday());
        model.setMonday(weekModel.getMonday());
        model.setYearSunday(weekModel.getYearSunday());
        model.setMonthSunday(weekModel.getMonthSunday());
        model.setSunday(weekModel.getSunday());
        model.setWeekTime(weekModel.getWeekTime());
        model.getTimeModels().addAll(timeModels != null ? copyTimeModels(timeModels) : defaultTimeModels());
        model.getDetailsModels().addAll(buildDetailsModels(model.getTimeModels().size()));
        model.save();

        return model;
    }
}
