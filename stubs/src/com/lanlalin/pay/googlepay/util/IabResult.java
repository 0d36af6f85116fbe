// Part of the stand-in for Google Play in-app billing (the IabHelper sample code in
// com.lanlalin.pay.googlepay.util, which is missing): the outcome of a billing operation.
package com.lanlalin.pay.googlepay.util;

public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        // Appends the bare code, where the sample appends IabHelper.getResponseDesc(response) and
        // uses that description alone for an empty message.
        this.message = message + " (response: " + response + ")";
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
