/*
 * Stores notification content, deep link, priority and expiry time, and copies them into a
 * NotificationTableUpdateAction whenever apply is called, returning the configured action.
 */
package com.vivo.vipc.internal.manager;

import com.vivo.vipc.common.database.action.untils.NotificationEntityBuilderDelegate;
import com.vivo.vipc.common.database.action.update.NotificationTableUpdateAction;

public final class DefaultUpdateConfigurer implements UpdateConfigurer{
    public final String nuwaJsonContent;
    public final String deepLink;
    public final int priority;
    public final long expiredTime;

    public DefaultUpdateConfigurer(String nuwaJsonContent, String deepLink, int priority, long expiredTime) {
        this.nuwaJsonContent = nuwaJsonContent;
        this.deepLink = deepLink;
        this.priority = priority;
        this.expiredTime = expiredTime;
    }

    @Override
    public final NotificationTableUpdateAction apply(NotificationTableUpdateAction action) {
        // Opens the action's internal entity builder through the delegate cast, chains the four
        // setters, and closes the builder. The value endBuildEntity returns is cast back so
        // callers receive an update action.
        return (NotificationTableUpdateAction) ((NotificationEntityBuilderDelegate) action.beginInternalBuildEntity())
                .setNuwaJsonContent(nuwaJsonContent)
                .setDeepLink(deepLink)
                .setPriority(priority)
                .setExpiredTime(expiredTime)
                .endBuildEntity();
    }
}
