/*
 * Element of the arrays from getkgGamesUser and getkgRates, so both calls fill the same ten String
 * keys; a key that one endpoint does not send stays null. The fields pair off: gotym with gctym,
 * opan with cpan, and odigi with cdigi.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class KgGames {

    @SerializedName("id")
    public String id;

    @SerializedName("gmnm")
    public String gmnm;

    /**
     * The times are kept as the server's text, and nothing here parses them.
     */
    @SerializedName("gotym")
    public String gotym;

    @SerializedName("gctym")
    public String gctym;

    @SerializedName("opan")
    public String opan;

    @SerializedName("odigi")
    public String odigi;

    @SerializedName("cpan")
    public String cpan;

    @SerializedName("cdigi")
    public String cdigi;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * Arguments follow field order, with status and message last, unlike Games and BidHistory,
     * where those come first.
     */
    public KgGames(String id, String gmnm, String gotym, String gctym, String opan, String odigi, String cpan, String cdigi, String status, String message) {
        this.id = id;
        this.gmnm = gmnm;
        this.gotym = gotym;
        this.gctym = gctym;
        this.opan = opan;
        this.odigi = odigi;
        this.cpan = cpan;
        this.cdigi = cdigi;
        this.status = status;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getGmnm() {
        return gmnm;
    }

    public String getGotym() {
        return gotym;
    }

    public String getGctym() {
        return gctym;
    }

    public String getOpan() {
        return opan;
    }

    public String getOdigi() {
        return odigi;
    }

    public String getCpan() {
        return cpan;
    }

    public String getCdigi() {
        return cdigi;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
