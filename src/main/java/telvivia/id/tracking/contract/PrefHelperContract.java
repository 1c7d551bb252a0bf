/*
 * Reads and writes the tracker's persisted values, each with one writer (put or set) and one
 * getter. They cover the member, cookie and session ids with the session's expiry, the last send
 * time, network settings, batch size and intervals, and for Firebase and CleverTap an on-off
 * switch and a white list of event types.
 */
package telvivia.id.tracking.contract;

import java.util.Set;

/**
 * The tracker's stored settings and ids; getters read as properties from Kotlin.
 */
public interface PrefHelperContract {
    void putMemberId(String value);
    String getMemberId();
    void putCookiesId(String value);
    String getCookiesId();
    void putSessionId(String value);
    String getSessionId();
    void putSessionIdExpiryMillis(long value);
    long getSessionIdExpiryMillis();
    void putLastTimeSendData(long value);
    void resetLastTimeSendData();
    long getLastTimeSendData();
    void putBaseUrl(String value);
    String getBaseUrl();
    void putCountryHeader(String value);
    String getCountryHeader();
    void putClientUA(String value);
    String getClientUA();
    void putTimeOutRequest(long value);
    long getTimeOutRequest();
    void putMaxDataRequest(int value);
    int getMaxDataRequest();
    void putIntervalRequest(long value);
    long getIntervalRequest();
    /**
     * A current interval is kept beside the configured interval, so the two can hold different
     * values.
     */
    void putCurrentIntervalRequest(long value);
    long getCurrentIntervalRequest();
    void setEnableFirebaseTracking(boolean value);
    boolean getEnableFirebaseTracking();
    void setWhiteListEventFirebaseTracking(Set<String> value);
    Set<String> getWhiteListEventFirebaseTracking();
    void setEnableCleverTapTracking(boolean value);
    boolean getEnableCleverTapTracking();
    void setWhiteListEventCleverTapTracking(Set<String> value);
    Set<String> getWhiteListEventCleverTapTracking();
}
