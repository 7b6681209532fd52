/*
 * Checks ScheduleFactory's plain helpers with no Android runtime: the two time-label lists, and
 * the week headers built from a ScheduleModel's year, month and Monday fields. The headers helper
 * turns each header map into one string, so a whole week can be compared in a single assertEquals.
 */
package com.course.schedule.card;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.course.schedule.card.entity.database.ScheduleModel;
import com.course.schedule.card.util.ScheduleFactory;

import org.junit.Test;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScheduleFactoryTest {

    @Test
    public void startAndEndLabelsRunInFiveMinuteStepsSideBySide() {
        List<String> start = ScheduleFactory.buildHalfHourLabels();
        List<String> end = ScheduleFactory.buildTimeLabels();
        // Both lists hold 216 labels. That is 18 hours from 06:00 up to 24:00, at 12 five-minute
        // steps an hour.
        assertEquals(asList(216, 216), asList(start.size(), end.size()));
        LocalTime t = LocalTime.of(6, 0);
        for (int i = 0; i < 216; i++, t = t.plusMinutes(5)) {
            assertEquals(t.toString(), start.get(i));
            // Each end label is five minutes after the start label at the same index, so the last
            // pair is 23:55 and "24:00". LocalTime would print "00:00" there, so the expected
            // value is written out for index 215.
            assertEquals(i == 215 ? "24:00" : t.plusMinutes(5).toString(), end.get(i));
        }
    }

    private static List<String> headers(int year, int month, int monday, int monthSunday) {
        ScheduleModel s = new ScheduleModel();
        s.setYearMonday(year);
        s.setMonthMonday(month);
        s.setMonday(monday);
        s.setMonthSunday(monthSunday);
        List<String> out = new ArrayList<>();
        for (Map<String, String> h : ScheduleFactory.buildWeekHeaders(s)) {
            // The month entry carries only the "month" key. Each day entry joins its "week" and
            // "day" values, for example "一" and "2/26" become "一2/26".
            out.add(h.containsKey("month") ? h.get("month") : h.get("week") + h.get("day"));
        }
        return out;
    }

    @Test
    public void weekHeadersGoOnInSundaysMonthPastMonthEndsAndLeapDays() {
        // The month header stays on the Monday's month while the days run on into the next month.
        // 2024 and 2000 include 2/29; 2023 does not, and neither does 1900, which is divisible by
        // 100 but not by 400.
        assertEquals(asList("2月", "一2/26", "二2/27", "三2/28", "四2/29", "五3/1", "六3/2", "日3/3"), headers(2024, 2, 26, 3));
        assertEquals(asList("2月", "一2/27", "二2/28", "三3/1", "四3/2", "五3/3", "六3/4", "日3/5"), headers(2023, 2, 27, 3));
        assertEquals(asList("2月", "一2/28", "二2/29", "三3/1", "四3/2", "五3/3", "六3/4", "日3/5"), headers(2000, 2, 28, 3));
        assertEquals(asList("2月", "一2/26", "二2/27", "三2/28", "四3/1", "五3/2", "六3/3", "日3/4"), headers(1900, 2, 26, 3));
        // A week that crosses the year end keeps counting from 12/31 to 1/1.
        assertEquals(asList("12月", "一12/28", "二12/29", "三12/30", "四12/31", "五1/1", "六1/2", "日1/3"), headers(2026, 12, 28, 1));
        assertEquals(asList("9月", "一9/28", "二9/29", "三9/30", "四10/1", "五10/2", "六10/3", "日10/4"), headers(2026, 9, 28, 10));
    }
}
