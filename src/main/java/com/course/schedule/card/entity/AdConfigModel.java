/*
 * Holds the parsed config answer: code and the two int flags at the top level, and obj as string
 * values by key. All fields are only read through getters.
 */
package com.course.schedule.card.entity;

import java.util.Map;

/**
 * Answer of api/queryConfigByKey: {"code":200,"msg":"","obj":{...},"closeAd":0,"vacation":0}.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
