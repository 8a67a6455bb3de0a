package com.vivo.weather.utils;

/**
 * Process-wide state of the refresh-rate requests to RmsManager: the probed protocol version (-1
 * until probed, 1 for the newer request layout, 0 otherwise), this process id and the request
 * counter, advanced under lock.
 */
public class RefreshRateState {
    public static int rmsVersion = -1;
    public static final int callerPid = android.os.Process.myPid();
    public static final Object lock = new Object();
    public static long requestId;
}
