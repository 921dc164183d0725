/* Stand-in for the in-app billing helper's result (the billing service can't be had here). */
package com.dallevio.apps.utilities.brawlmate.helpers;

public class IabResult {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isFailure() {
        return response != BILLING_RESPONSE_RESULT_OK;
    }

    public String getMessage() {
        return message;
    }
}
