/*
 * Holds one fixed set of notification fields and writes them into any
 * NotificationTableUpdateAction passed to apply, so one instance can be reused for several
 * updates.
 */
package com.vivo.vipc.internal.manager;

import com.vivo.vipc.common.database.action.untils.NotificationEntityBuilderDelegate;
import com.vivo.vipc.common.database.action.update.NotificationTableUpdateAction;

public final class BasicUpdateConfigurer implements UpdateConfigurer{
    public final String nuwaJsonContent;
    public final String deepLink;
    public final int priority;
    public final long expiredTime;

    public BasicUpdateConfigurer(String nuwaJsonContent, String deepLink, int priority, long expiredTime) {
        this.nuwaJsonContent = nuwaJsonContent;
        this.deepLink = deepLink;
        this.priority = priority;
        this.expiredTime = expiredTime;
    }

    @Override
    public final NotificationTableUpdateAction apply(NotificationTableUpdateAction action) {
        // The builder from beginInternalBuildEntity is cast to NotificationEntityBuilderDelegate
        // to reach the setters. Content, deep link, priority and expiry are set in that order, and
        // the endBuildEntity result is cast back to the update action type.
        return (NotificationTableUpdateAction) ((NotificationEntityBuilderDelegate) action.beginInternalBuildEntity())
                .setNuwaJsonContent(nuwaJsonContent)
                .setDeepLink(deepLink)
                .setPriority(priority)
                .setExpiredTime(expiredTime)
                .endBuildEntity();
    }
}
