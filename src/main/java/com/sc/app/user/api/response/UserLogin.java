/*
 * Shared reply of userLogin and userBal: status, message and wallet, read by Gson from their keys.
 * A reply without a wallet key leaves that field null.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class UserLogin {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("wallet")
    public String wallet;

    public UserLogin(String status, String message, String wallet) {
        this.status = status;
        this.message = message;
        this.wallet = wallet;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getWallet() {
        return wallet;
    }

}
