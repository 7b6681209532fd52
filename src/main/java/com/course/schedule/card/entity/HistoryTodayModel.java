/*
 * Wraps one history event as a nested ItemModel of four strings, read only through getters; it is
 * Serializable, so one can be put whole into a Bundle or Intent extra.
 */
package com.course.schedule.card.entity;

import java.io.Serializable;

/**
 * An event of "this day in history"; HistoryTodayActivity shows one ItemModel.
 */
public class HistoryTodayModel {

    public static class ItemModel implements Serializable {
        private String title;
        /**
         * The year is kept as text, not as a number.
         */
        private String year;
        private String content;
        private String des;

        public String getTitle() {
            return title;
        }

        public String getYear() {
            return year;
        }

        public String getContent() {
            return content;
        }

        public String getDes() {
            return des;
        }
    }
}
