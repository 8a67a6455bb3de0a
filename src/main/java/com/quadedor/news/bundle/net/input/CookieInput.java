/*
 * Builds the account cookie pair from the current account info. It returns null unless both the
 * user id and the token are non-empty, so callers must handle a null result.
 */
package com.quadedor.news.bundle.net.input;

import com.quadedor.news.base.utils.KNStringUtils;

import androidx.annotation.Keep;
import app.core.AccountManager2;

@Keep
public class CookieInput {

    public String vivotoken;      // 账号token
    public String userid;         // userId

    public static CookieInput create() {
        CookieInput cookieInput = new CookieInput();
        cookieInput.userid = (String) AccountManager2.getAccountInfo().tableName;
        cookieInput.vivotoken = (String) AccountManager2.getAccountInfo().suffix;
        if (KNStringUtils.isNullOrEmpty(cookieInput.userid) || KNStringUtils.isNullOrEmpty(cookieInput.vivotoken)) {
            return null;
        }
        return cookieInput;
    }
}
