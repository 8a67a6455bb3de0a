/*
 * Supplies the upgrade library's Identifier contract from inside the weather app; the Context
 * given to the constructor is kept so that every getVaid call can ask NetUtils for the value at
 * that moment.
 */
package com.vivo.weather;

import android.content.Context;

import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.weather.utils.NetUtils;
/**
 * Reports only the VAID from NetUtils. IMEI and GUID are always null.
 */
public final class VaidIdentifier extends Identifier {
    public final Context context;

    @Override
    public final String getImei() {
        return null;
    }

    @Override
    public final String getGuid() {
        return null;
    }

    @Override
    public final String getVaid() {
        return NetUtils.getVaid(this.context);
    }

    public VaidIdentifier(Context context) {
        this.context = context;
    }
}
