package com.course.schedule.card.entity.database;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A plan of the schedule tab. time is the display text, e.g. "03/05 14:07".
 */
public class Tab2Model extends LitePalSupport implements Serializable {
    public long id;
    public String title;
    public String time;
    public String content;
}
