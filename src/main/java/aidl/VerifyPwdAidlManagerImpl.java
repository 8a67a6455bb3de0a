package aidl;

import account.manager.PasswordVerifyManager;

/**
 * The password-verify manager used when the account app is reached over AIDL (RegionInfo.flag); it
 * is registered as an AidlManager listener and otherwise works as PasswordVerifyManager.
 */
public class VerifyPwdAidlManagerImpl extends PasswordVerifyManager {
}
