/*
 * Fetches the current user's profile from the user-detail URL and stores parts of it. Before the
 * request, if the cached openId or token in AccountManager2 is empty, it rebuilds the host cache;
 * if the shared instance is null, it creates one first. On success, it saves the forbid-talk
 * status as a preference flag. If AccountManager2 has an account holder, it runs init on the
 * holder's HostAccountManager and stores the whole profile object in that manager's
 * accountInfo.values.
 */
package com.quadedor.news.bundle.account;

import android.text.TextUtils;

import app.common.ApiUrls;
import app.common.KNLog;
import app.core.AccountManager2;
import app.core.QueryBuilder;
import app.core2.MultiRoleHandler;
import app.like.sync.LikeCacheHolder;
import com.quadedor.news.base.account.PersonInfoOutput;
import com.quadedor.news.base.net.KNEasyNet;
import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNNetException;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.net.KNUrlConfig;
import com.quadedor.news.base.utils.KNSpUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 个人信息获取类
 */
public abstract class PersonalInfoFetcher {

    /**
     * 获取个人当前的信息
     */
    public static void fetchPersonalInfo() {
        String userId = (String) AccountManager2.getAccountInfo().tableName;
        String userToken = (String) AccountManager2.getAccountInfo().suffix;
        // The request below is still sent after this refresh, even if the values stay empty.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
            KNLog.logInfo("PersonalInfoFetcher", "login but without token");
            if (HostAccountManager.instance == null) {
                HostAccountManager.instance = new HostAccountManager();
            }
            HostAccountManager.instance.cacheAccountInfo();
        }

        final KNUrlConfig url = ApiUrls.userDetailUrl;

        KNEasyNet.startRequest(url, null, new KNNetCallback<PersonInfoOutput>() {
            @Override
            public void onSuccess(KNNetResponse<PersonInfoOutput> response) {
                // A null response or a response with no data is ignored, so nothing is saved.
                if (response != null && response.data != null) {
                    PersonInfoOutput userInfo = response.data;
                    String userId = userInfo.userId;
                    String avatarUrl = userInfo.smallAvatar;
                    String accountName = userInfo.nickname;
                    String addressPlace = userInfo.location;
                    int age = userInfo.age;
                    int sex = userInfo.gender;
                    String birthday = userInfo.birthday;
                    int userViolationStatus = userInfo.forbidTalkStatus;

                    // 更新账户信息
                    PersonInfoOutput userInfoCache = userInfo;
                    // Saved as true only when the status equals 1; for example, 0 or 2 store
                    // false.
                    KNSpUtils.putLibSpBoolean("userViolation", userViolationStatus == 1);
                    MultiRoleHandler handler = AccountManager2.accountHolder;
                    // The holder's target is cast to HostAccountManager, so any other type fails
                    // with ClassCastException. init returns at once when the SDK already exists.
                    if (handler != null) {
                        ((HostAccountManager) handler.target).init();
                        ((HostAccountManager) handler.target).accountInfo.values = userInfoCache;
                        CopyOnWriteArrayList list = AccountManager2.getListeners();
                        if (!list.isEmpty()) {
                            for (LikeCacheHolder listener : (CopyOnWriteArrayList<LikeCacheHolder>) list) {
                                QueryBuilder accountInfo = ((HostAccountManager) handler.target).accountInfo;
                            }
                        }
                    }

                }
            }

            // A failed request leaves the preferences and the cached account data as they were.
            @Override
            public void onFailure(KNNetException e) {
            }
        });
    }
}
