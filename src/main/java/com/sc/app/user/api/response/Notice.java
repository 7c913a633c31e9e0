/*
 * One item of the getNotice array, holding an id, the msg text and its dates and times strings.
 * msg and message are separate keys, so filling one never fills the other.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class Notice {
    @SerializedName("id")
    public String id;

    @SerializedName("msg")
    public String msg;

    @SerializedName("dates")
    public String dates;

    @SerializedName("times")
    public String times;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * Gson skips this constructor; it exists only for building items by hand.
     */
    public Notice(String id, String msg, String dates, String times, String status, String message) {
        this.id = id;
        this.msg = msg;
        this.dates = dates;
        this.times = times;
        this.status = status;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getDates() {
        return dates;
    }

    public String getTimes() {
        return times;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
