package com.evmerel.account.base.net;

/** Stand-in for the account SDK's HTTP method of a request. */
public enum ConnectType {
    GET,
    POST
}
