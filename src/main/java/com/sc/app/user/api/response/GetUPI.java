/*
 * Decodes the getUPI reply: three handle strings, each paired with a key of the same name plus a
 * _limit suffix, followed by status and message. The limits arrive as Strings, so comparing one
 * against an amount means parsing it first.
 */
package com.sc.app.user.api.response;

import com.google.gson.annotations.SerializedName;

public class GetUPI {
    @SerializedName("paytm")
    public String paytm;

    @SerializedName("phonepe")
    public String phonepe;

    @SerializedName("gpay")
    public String gpay;

    /**
     * These field names keep the underscore from their JSON keys, so their getters keep it as
     * well. The annotation alone ties each field to its key.
     */
    @SerializedName("paytm_limit")
    public String paytm_limit;

    @SerializedName("phonepe_limit")
    public String phonepe_limit;

    @SerializedName("gpay_limit")
    public String gpay_limit;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    public GetUPI(String paytm, String phonepe, String gpay, String paytm_limit, String phonepe_limit, String gpay_limit, String status, String message) {
        this.paytm = paytm;
        this.phonepe = phonepe;
        this.gpay = gpay;
        this.paytm_limit = paytm_limit;
        this.phonepe_limit = phonepe_limit;
        this.gpay_limit = gpay_limit;
        this.status = status;
        this.message = message;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getPhonepe() {
        return phonepe;
    }

    public String getGpay() {
        return gpay;
    }

    public String getPaytm_limit() {
        return paytm_limit;
    }

    public String getPhonepe_limit() {
        return phonepe_limit;
    }

    public String getGpay_limit() {
        return gpay_limit;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
