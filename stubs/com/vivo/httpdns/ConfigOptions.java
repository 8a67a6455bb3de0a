package com.vivo.httpdns;

/** Stand-in for the HTTP DNS SDK's settings (com.vivo.httpdns.ConfigOptions). */
public final class ConfigOptions {
    public final int sensitiveFlag;

    private ConfigOptions(Builder builder) {
        sensitiveFlag = builder.sensitiveFlag;
    }

    public static final class Builder {
        private int sensitiveFlag;

        public Builder setSensitiveFlag(int sensitiveFlag) {
            this.sensitiveFlag = sensitiveFlag;
            return this;
        }

        public ConfigOptions build() {
            return new ConfigOptions(this);
        }
    }
}
