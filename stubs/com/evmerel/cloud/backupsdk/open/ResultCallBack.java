package com.evmerel.cloud.backupsdk.open;

/** Stand-in for the cloud backup SDK's step result: 1 done, 0 failed. */
public interface ResultCallBack {
    void onFinish(int result);
}
