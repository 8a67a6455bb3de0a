package com.evmerel.cloud.backupsdk.commondatabean.config;

/** Stand-in for the cloud backup SDK's description of one module to back up. */
public final class SubModuleBackupConfig {
    public final int moduleId;
    public final String bizTag;
    public final String moduleName;
    public final int supportCode;
    public final String pkgName;

    private SubModuleBackupConfig(Builder builder) {
        moduleId = builder.moduleId;
        bizTag = builder.bizTag;
        moduleName = builder.moduleName;
        supportCode = builder.supportCode;
        pkgName = builder.pkgName;
    }

    public static final class Builder {
        private int moduleId;
        private String bizTag;
        private String moduleName;
        private int supportCode;
        private String pkgName;

        public Builder setModuleId(int moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder setBizTag(String bizTag) {
            this.bizTag = bizTag;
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

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public SubModuleBackupConfig build() {
            return new SubModuleBackupConfig(this);
        }
    }
}
