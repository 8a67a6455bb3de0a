package com.vivo.analytics.config;

/**
 * Stand-in for the analytics SDK: a module's report settings (which device ids it may read,
 * shared and merged immediate reports).
 */
public final class Config {
    private final int mIdentifiers;
    private final boolean mSharedReport;
    private final boolean mImdMergeReportEnable;

    private Config(Builder builder) {
        mIdentifiers = builder.mIdentifiers;
        mSharedReport = builder.mSharedReport;
        mImdMergeReportEnable = builder.mImdMergeReportEnable;
    }

    public static final class Builder {
        private int mIdentifiers;
        private boolean mSharedReport;
        private boolean mImdMergeReportEnable;

        public Builder setIdentifiers(int identifiers) {
            mIdentifiers = identifiers;
            return this;
        }

        public Builder setSharedReport(boolean sharedReport) {
            mSharedReport = sharedReport;
            return this;
        }

        public Builder setImdMergeReportEnable(boolean enable) {
            mImdMergeReportEnable = enable;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
