/*
 * Holds one static ReportManager shared by the download tracking classes.
 */
package network.capture;

public abstract class ReportHolder {
    public static final ReportManager manager = new ReportManager();
}
