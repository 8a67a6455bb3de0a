package exposeconfig;

/**
 * Configuration of the exposure reports (expose/ExposeReportTask): the analytics reporter they go
 * to. Null while none is set up, and then no exposure batch is sent.
 */
public final class ExposeReportConfig {
    public static volatile Object vivoReporter;

    private ExposeReportConfig() {
    }
}
