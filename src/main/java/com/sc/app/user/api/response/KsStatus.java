/*
 * Reply of the getKsStaus GET, carrying starstatus as a String next to status and message. Gson
 * leaves any absent key null.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class KsStatus {

    @SerializedName("starstatus")
    public String starstatus;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    public KsStatus(String starstatus, String status, String message) {
        this.starstatus = starstatus;
        this.status = status;
        this.message = message;
    }

    public String getStarstatus() {
        return starstatus;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
