/*
 * Reply of the registerUser POST. Its first seven keys, uname through usessid, repeat that call's
 * form field names, and status and message follow. Gson fills only the keys present in the JSON,
 * so a reply carrying just status and message leaves the other seven null.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class Register {

    @SerializedName("uname")
    public String uname;

    @SerializedName("umob")
    public String umob;

    @SerializedName("upass")
    public String upass;

    @SerializedName("dev_id")
    public String dev_id;

    @SerializedName("umail")
    public String umail;

    @SerializedName("utkn")
    public String utkn;

    @SerializedName("usessid")
    public String usessid;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * Parameters follow the registerUser field order, with status and message added at the end.
     */
    public Register(String uname, String umob, String upass, String dev_id, String umail, String utkn, String usessid, String status, String message) {
        this.uname = uname;
        this.umob = umob;
        this.upass = upass;
        this.dev_id = dev_id;
        this.umail = umail;
        this.utkn = utkn;
        this.usessid = usessid;
        this.status = status;
        this.message = message;
    }


    public String getUname() {
        return uname;
    }

    public String getUmob() {
        return umob;
    }

    public String getUpass() {
        return upass;
    }

    public String getDev_id() {
        return dev_id;
    }

    public String getUmail() {
        return umail;
    }

    public String getUtkn() {
        return utkn;
    }

    public String getUsessid() {
        return usessid;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
