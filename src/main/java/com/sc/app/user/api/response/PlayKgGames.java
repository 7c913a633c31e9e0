/*
 * Reply of the playkgGames POST, whose only input is the str1 field. It carries a flag string
 * together with status and message, all filled by Gson through their keys.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class PlayKgGames {

    @SerializedName("flag")
    public String flag;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;


    public PlayKgGames(String flag, String status, String message) {
        this.flag = flag;
        this.status = status;
        this.message = message;
    }

    public String getFlag() {
        return flag;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
