package com.evmerel.cloud.backupsdk.commondatabean.data;

/**
 * Stand-in for the cloud backup SDK's version data of a backup: the version that wrote it and the
 * lowest version that may restore it.
 */
public final class DataCompatInfo {
    private final int resolveVersion;
    private final int minRsvVerWhenRestore;

    private DataCompatInfo(Builder builder) {
        resolveVersion = builder.resolveVersion;
        minRsvVerWhenRestore = builder.minRsvVerWhenRestore;
    }

    public int getMinRsvVerWhenRestore() {
        return minRsvVerWhenRestore;
    }

    public static final class Builder {
        private int resolveVersion;
        private int minRsvVerWhenRestore;

        public Builder setResolveVersion(int resolveVersion) {
            this.resolveVersion = resolveVersion;
            return this;
        }

        public DataCompatInfo build() {
            return new DataCompatInfo(this);
        }
    }
}
