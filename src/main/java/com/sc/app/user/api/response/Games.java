/*
 * Element type of both the GetGmnm and getGamesStar arrays. Gson reads each @SerializedName key
 * into its String field.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class Games {


    /**
     * The key is tymstatus, although the constructor takes this value as its first parameter,
     * named status.
     */
    @SerializedName("tymstatus")
    public String tymstatus;

    @SerializedName("message")
    public String message;

    @SerializedName("id")
    public String id;

    @SerializedName("gmnm")
    public String gmnm;

    @SerializedName("gtym")
    public String gtym;

    @SerializedName("oid")
    public String oid;


    /**
     * The first argument goes to tymstatus. Games has no status field, so Gson ignores a status
     * key in the JSON.
     */
    public Games(String status, String message, String id, String gmnm, String gtym, String oid) {
        this.tymstatus = status;
        this.message = message;
        this.id = id;
        this.gmnm = gmnm;
        this.gtym = gtym;
        this.oid = oid;
    }


    public String getTymstatus() {
        return tymstatus;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public String getGmnm() {
        return gmnm;
    }

    public String getGtym() {
        return gtym;
    }

    public String getOid() {
        return oid;
    }
}
