package com.evmerel.cloud.backupsdk.commondatabean.data;

/** Stand-in for the cloud backup SDK's summary of one module's backup data. */
public final class DataSummaryInfo {
    public final int moduleId;
    public final boolean hasAttachment;
    public final int dataCount;
    public final long dataSize;
    private final DataCompatInfo dataCompatInfo;

    private DataSummaryInfo(Builder builder) {
        moduleId = builder.moduleId;
        hasAttachment = builder.hasAttachment;
        dataCount = builder.dataCount;
        dataSize = builder.dataSize;
        dataCompatInfo = builder.dataCompatInfo;
    }

    public DataCompatInfo getDataCompatInfo() {
        return dataCompatInfo;
    }

    public static final class Builder {
        private int moduleId;
        private boolean hasAttachment;
        private int dataCount;
        private long dataSize;
        private DataCompatInfo dataCompatInfo;

        public Builder setModuleId(int moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder setHasAttachment(boolean hasAttachment) {
            this.hasAttachment = hasAttachment;
            return this;
        }

        public Builder setDataCount(int dataCount) {
            this.dataCount = dataCount;
            return this;
        }

        public Builder setDataSize(long dataSize) {
            this.dataSize = dataSize;
            return this;
        }

        public Builder setDataCompatInfo(DataCompatInfo dataCompatInfo) {
            this.dataCompatInfo = dataCompatInfo;
            return this;
        }

        public DataSummaryInfo build() {
            return new DataSummaryInfo(this);
        }
    }
}
