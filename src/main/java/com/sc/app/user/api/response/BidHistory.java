/*
 * One element of the getBidHistory array. Every value is kept as a String, so callers parse any
 * numbers themselves. Gson matches fields by their @SerializedName key, and a key missing from an
 * item leaves that field null.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class BidHistory {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("amount")
    public String amount;

    @SerializedName("dates")
    public String dates;

    @SerializedName("gtime")
    public String gtime;

    @SerializedName("gmid")
    public String gmid;

    /**
     * gmselect and gtype are the same keys Winners reads into its fields gmselected and gametype.
     */
    @SerializedName("gmselect")
    public String gmselect;

    @SerializedName("gtype")
    public String gtype;

    /**
     * If the server sends a JSON number for one of these keys, Gson stores its text in the String:
     * 50 becomes "50".
     */
    @SerializedName("uwallet")
    public String uwallet;

    @SerializedName("cwallet")
    public String cwallet;

    /**
     * Used only for building an item by hand. Gson does not call it, because the class has no
     * no-arg constructor.
     */
    public BidHistory(String status, String message, String amount, String dates, String gtime, String gmid, String gmselect, String gtype, String uwallet, String cwallet) {
        this.status = status;
        this.message = message;
        this.amount = amount;
        this.dates = dates;
        this.gtime = gtime;
        this.gmid = gmid;
        this.gmselect = gmselect;
        this.gtype = gtype;
        this.uwallet = uwallet;
        this.cwallet = cwallet;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAmount() {
        return amount;
    }

    public String getDates() {
        return dates;
    }

    public String getGtime() {
        return gtime;
    }

    public String getGmid() {
        return gmid;
    }

    public String getGmselect() {
        return gmselect;
    }

    public String getGtype() {
        return gtype;
    }

    public String getUwallet() {
        return uwallet;
    }

    public String getCwallet() {
        return cwallet;
    }
}
