/*
 * Holds the status and message that Gson maps from a response's "status" and "message" keys, both
 * kept as text.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class TimesNowKg {
    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    public TimesNowKg(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
