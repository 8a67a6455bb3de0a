package aidl;

import account.manager.AccountInfoManager;

/**
 * The account-info manager used when the account app is reached over AIDL (RegionInfo.flag); it is
 * registered as an AidlManager listener and otherwise works as AccountInfoManager.
 */
public class AccountInfoAidlManagerImpl extends AccountInfoManager {
}
