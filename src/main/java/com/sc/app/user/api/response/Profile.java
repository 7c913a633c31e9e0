/*
 * Holds the user record that Gson maps from the profile response: name, mobile, email and wallet
 * balance as strings, plus status and message. ProfileFragment shows the four user fields only
 * when status is the string "true" and shows message in a toast when it is "false".
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class Profile {
    @SerializedName("uname")
    public String uname;

    @SerializedName("umob")
    public String umob;

    @SerializedName("umail")
    public String umail;

    @SerializedName("wallet")
    public String wallet;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    public Profile(String uname, String umob, String umail, String wallet, String status, String message) {
        this.uname = uname;
        this.umob = umob;
        this.umail = umail;
        this.wallet = wallet;
        this.status = status;
        this.message = message;
    }

    public String getUname() {
        return uname;
    }

    public String getUmob() {
        return umob;
    }

    public String getUmail() {
        return umail;
    }

    public String getWallet() {
        return wallet;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
