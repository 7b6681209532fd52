package com.course.schedule.card.entity;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.App;

/**
 * The build's distribution channel, from R.string.channel.
 */
public class ChannelIdConfig {
    public static String getValue() {
        return App.getInstance().getString(R.string.channel);
    }
}
