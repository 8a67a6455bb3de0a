package com.evmerel.cloud.backupsdk.commondatabean.config;

/** Stand-in for the cloud backup SDK's answer whether one module can be restored (supportCode). */
public final class SubModuleRestoreConfig {
    public final int moduleId;
    public final String moduleName;
    public final int supportCode;

    private SubModuleRestoreConfig(Builder builder) {
        moduleId = builder.moduleId;
        moduleName = builder.moduleName;
        supportCode = builder.supportCode;
    }

    public static final class Builder {
        private int moduleId;
        private String moduleName;
        private int supportCode;

        public Builder setModuleId(int moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder setModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder setSupportCode(int supportCode) {
            this.supportCode = supportCode;
            return this;
        }

        public SubModuleRestoreConfig build() {
            return new SubModuleRestoreConfig(this);
        }
    }
}
