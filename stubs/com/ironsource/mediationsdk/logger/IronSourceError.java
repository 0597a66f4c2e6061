// Stand-in for the IronSource mediation SDK: only what the SDK calls, for building and testing here.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * The code is prefixed here; IronSource returns the message alone.
     */
    public String getErrorMessage() {
        return errorCode + " " + errorMessage;
    }
}
