/*
 * Reply of the valBank POST, which sends five generic str fields. Gson fills status, message and
 * bank, leaving any absent key null.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class IFSC {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("bank")
    public String bank;

    public IFSC(String status, String message, String bank) {
        this.status = status;
        this.message = message;
        this.bank = bank;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getBank() {
        return bank;
    }
}
