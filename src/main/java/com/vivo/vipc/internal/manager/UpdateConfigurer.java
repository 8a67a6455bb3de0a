package com.vivo.vipc.internal.manager;

import com.vivo.vipc.common.database.action.update.NotificationTableUpdateAction;

/**
 * 更新参数的配置接口
 */
public interface UpdateConfigurer {

    /**
     * 主要代理使用notificationTableUpdateAction的beginInternalBuildEntity方法
     * @param action 更新查询行为类
     * @return NotificationTableUpdateAction
     */
    NotificationTableUpdateAction apply(NotificationTableUpdateAction action);
}
