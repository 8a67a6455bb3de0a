/*
 * Carries the notification fields for one insert and copies them into a
 * NotificationTableInsertAction through its entity builder, returning the action so the caller can
 * keep chaining. The mode given at construction is read only by the switch in apply.
 */
package com.vivo.vipc.internal.manager;

import com.vivo.vipc.common.database.action.insert.NotificationTableInsertAction;

/**
 * 设置插入参数的InsertConfigurer，各模式下设置的内容相同
 */
public final class ModeInsertConfigurer implements InsertConfigurer{
    public final int mode;
    public final String nuwaJsonContent;
    public final String deepLink;
    public final int priority;
    public final long expiredTime;

    public ModeInsertConfigurer(String nuwaJsonContent, String deepLink, int priority, long expiredTime, int mode) {
        this.mode = mode;
        this.nuwaJsonContent = nuwaJsonContent;
        this.deepLink = deepLink;
        this.priority = priority;
        this.expiredTime = expiredTime;
    }

    @Override
    public final NotificationTableInsertAction apply(NotificationTableInsertAction action) {
        // Mode 0 takes the first branch, and every other value, negative ones included, falls to
        // default. Each branch opens the builder with beginBuildEntity and closes it with
        // endBuildEntity, which yields the returned action.
        switch (mode) {
            case 0:
                return action.beginBuildEntity()
                        .setNuwaJsonContent(nuwaJsonContent)
                        .setDeepLink(deepLink)
                        .setPriority(priority)
                        .setExpiredTime(expiredTime)
                        .endBuildEntity();
            default:
                return action.beginBuildEntity()
                        .setNuwaJsonContent(nuwaJsonContent)
                        .setDeepLink(deepLink)
                        .setPriority(priority)
                        .setExpiredTime(expiredTime)
                        .endBuildEntity();
        }
    }
}
