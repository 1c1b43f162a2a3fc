// Stand-in for the channel's mediation ad SDK (not served by any registry): a load or show error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    /** The stand-in's own code: the request named no ad id. */
    public static final int ERROR_NO_AD_ID = -300;

    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, "");
    }

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
