/*
 * Builds the static expose settings for the double-column feed once, at class load.
 * exposeEventConfig is a ReportType named "kn_double_column_expose" with no listener or callback
 * and a CompatHelper. batchConfig is a PromptlyExposeOption whose batch size is 50.
 */
package app.news.report;

import account.CompatHelper;
import com.vivo.expose.model.PromptlyExposeOption;
import com.vivo.expose.model.ReportType;

public abstract class DoubleColumnReportConfig {
    /**
     * 收集曝光事件对应的 配置信息
     */
    public static final ReportType exposeEventConfig;
    /**
     * 收集批量上报时 配置信息
     */
    public static final PromptlyExposeOption batchConfig;

    private static final String NAME = "kn_double_column_expose";
    private static final int BATCH_SIZE = 50;

    static {
        exposeEventConfig = new ReportType();
        exposeEventConfig.name = NAME;
        exposeEventConfig.listener = null;
        exposeEventConfig.callback = null;
        exposeEventConfig.compatHelper = new CompatHelper(
                "320|003|455|203", 14, "kn_double_column_expose_event_json_key"
        );

        batchConfig = new PromptlyExposeOption();
        batchConfig.batchSize = BATCH_SIZE;
    }

}
