package com.vivo.vcode.bean;

/**
 * Stand-in for the analytics (vcode) SDK: a reporting module (id and version).
 */
public class ModuleInfo {
    private final String mModuleId;
    private final String mVersion;

    public ModuleInfo(String moduleId, String version) {
        mModuleId = moduleId;
        mVersion = version;
    }

    public String getModuleId() {
        return mModuleId;
    }

    public String getVersion() {
        return mVersion;
    }
}
