/*
 * Reply of the timeCheck POST: status, message and a date string. Gson fills each from its key and
 * leaves it null when that key is absent.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class Services {
    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("date")
    public String date;


    public Services(String status, String message, String date) {
        this.status = status;
        this.message = message;
        this.date = date;
    }


    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

}
