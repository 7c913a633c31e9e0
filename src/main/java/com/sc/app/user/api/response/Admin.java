/*
 * Holds the getAdmin reply: the upiid and wapp strings plus status and message. Gson fills the
 * public fields by reflection through their @SerializedName keys and leaves any absent key null.
 * The class has no no-arg constructor, so Gson does not run this constructor.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class Admin {
    @SerializedName("upiid")
    public String upiid;

    @SerializedName("wapp")
    public String wapp;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    public Admin(String upiid, String wapp, String status, String message) {
        this.upiid = upiid;
        this.wapp = wapp;
        this.status = status;
        this.message = message;
    }

    public String getUpiid() {
        return upiid;
    }

    public String getWapp() {
        return wapp;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
