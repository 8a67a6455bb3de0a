package com.vivo.vipc.databus.interfaces;

import com.vivo.vipc.databus.request.Response;

/**
 * Stand-in for the vipc data bus SDK: receives the answer of an async request on the main thread.
 */
public abstract class Subscriber {
    public abstract void onResponse(Response response);
}
