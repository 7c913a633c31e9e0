/*
 * One item of the doIWon array. It shares eight keys with Transactions and adds gmselect and
 * gtype, which BidHistory also reads.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class Winners {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("winamt")
    public String winamt;

    @SerializedName("cbal")
    public String cbal;

    @SerializedName("wbal")
    public String wbal;

    @SerializedName("wdate")
    public String wdate;

    @SerializedName("wtime")
    public String wtime;

    @SerializedName("wgmid")
    public String wgmid;

    /**
     * The Java names gmselected and gametype differ from their keys. Renaming a field does not
     * affect parsing, but changing the annotation value stops Gson from reading that key.
     */
    @SerializedName("gmselect")
    public String gmselected;

    @SerializedName("gtype")
    public String gametype;

    /**
     * Parameters run in field order. Gson bypasses this constructor, so it matters only when
     * building an item by hand.
     */
    public Winners(String status, String message, String winamt, String cbal, String wbal, String wdate, String wtime, String wgmid, String gmselected, String gametype) {
        this.status = status;
        this.message = message;
        this.winamt = winamt;
        this.cbal = cbal;
        this.wbal = wbal;
        this.wdate = wdate;
        this.wtime = wtime;
        this.wgmid = wgmid;
        this.gmselected = gmselected;
        this.gametype = gametype;
    }


    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getWinamt() {
        return winamt;
    }

    public String getCbal() {
        return cbal;
    }

    public String getWbal() {
        return wbal;
    }

    public String getWdate() {
        return wdate;
    }

    public String getWtime() {
        return wtime;
    }

    public String getWgmid() {
        return wgmid;
    }

    public String getGmselected() {
        return gmselected;
    }

    public String getGametype() {
        return gametype;
    }

}
