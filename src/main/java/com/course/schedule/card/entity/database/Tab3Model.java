package com.course.schedule.card.entity.database;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A class note; img is the path of its picture.
 */
public class Tab3Model extends LitePalSupport implements Serializable {
    public long id;
    public String title;
    public String content;
    public String img;
}
