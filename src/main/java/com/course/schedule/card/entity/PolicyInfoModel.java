/*
 * Mirrors the policy-info answer: code and msg at the top level and obj with the page address,
 * which callers reach through getObj and then getPageUrl.
 */
package com.course.schedule.card.entity;

/**
 * Answer of api/getPolicyInfo: {"code":200,"msg":"","obj":{"pageUrl":"privacy_policy.html"}}.
 */
public class PolicyInfoModel {
    private int code;
    private String msg;
    private PolicyInfo obj;

    public int getCode() {
        return code;
    }

    public PolicyInfo getObj() {
        return obj;
    }

    @Override
    public String toString() {
        // Does not throw when obj is missing; it prints pageUrl=null instead.
        return "PolicyInfoModel{code=" + code + ", msg=" + msg + ", pageUrl=" + (obj == null ? null : obj.pageUrl) + "}";
    }

    public static class PolicyInfo {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
