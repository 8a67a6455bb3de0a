package com.evmerel.account.base.data;

/** Stand-in for the account SDK's cached account value: key, value and when it was stored. */
public class AccountInfoCacheBean {
    public String key;
    public String value;
    public long updateTime;
}
