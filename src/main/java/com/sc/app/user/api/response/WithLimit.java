/*
 * Reply of the withLimit GET: the w_limit key as a String beside status and message, so callers
 * must parse it before comparing it with an amount.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class WithLimit {
    @SerializedName("w_limit")
    public String w_limit;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    public WithLimit(String w_limit, String status, String message) {
        this.w_limit = w_limit;
        this.status = status;
        this.message = message;
    }

    public String getW_limit() {
        return w_limit;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
