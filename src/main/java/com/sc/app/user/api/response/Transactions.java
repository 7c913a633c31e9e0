/*
 * One item of the getTransactions array. Its first eight keys, status through wgmid, match those
 * of Winners, and it adds ttype and flag, the same names addMoney sends as form fields. Every
 * value is a String; Gson stores a JSON number such as 100 as the text "100", so arithmetic needs
 * an explicit parse.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class Transactions {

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

    @SerializedName("ttype")
    public String ttype;

    @SerializedName("flag")
    public String flag;

    /**
     * Parameters follow field order. Gson does not call this constructor because the class has no
     * no-arg constructor.
     */
    public Transactions(String status, String message, String winamt, String cbal, String wbal, String wdate, String wtime, String wgmid, String ttype, String flag) {
        this.status = status;
        this.message = message;
        this.winamt = winamt;
        this.cbal = cbal;
        this.wbal = wbal;
        this.wdate = wdate;
        this.wtime = wtime;
        this.wgmid = wgmid;
        this.ttype = ttype;
        this.flag = flag;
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

    public String getTtype() {
        return ttype;
    }

    public String getFlag() {
        return flag;
    }
}
