/*
 * Replacement for the push SDK's pushed message: its title, its text and the activity that its
 * notification opens.
 */
package com.netease.push.utils;

public class NotifyMessage {
    private final String title;
    private final String msg;
    private String notifyActivityName;

    public NotifyMessage(String title, String msg) {
        this.title = title;
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getNotifyActivityName() {
        return notifyActivityName;
    }

    public void setNotifyActivityName(String notifyActivityName) {
        this.notifyActivityName = notifyActivityName;
    }

    @Override
    public String toString() {
        return "NotifyMessage{title=" + title + ", msg=" + msg + ", activity=" + notifyActivityName + "}";
    }
}
