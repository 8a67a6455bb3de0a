/*
 * Abstract bound service that owns one EasyTransferBinder and links the binder to itself in the
 * constructor. It hands that same binder to every binding client and marks it cancelled on unbind.
 */
package com.vivo.easytransfer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vivo.easytransfer.binder.EasyTransferBinder;

public abstract class EasyTransferService extends Service {
    public final EasyTransferBinder binder = new EasyTransferBinder();

    public EasyTransferService() {
        binder.setService(this);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        binder.setCancelled(true);
        return super.onUnbind(intent);
    }
}
