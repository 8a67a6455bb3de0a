package com.vivo.vipc.internal.manager;

import com.vivo.vipc.common.database.action.insert.NotificationTableInsertAction;

/**
 * 增加参数的配置接口
 */
public interface InsertConfigurer {

    /**
     * 将数据塞入NotificationTableInsertAction
     * @return 通过连续调用返回当前配置信息完毕的insert action
     */
    NotificationTableInsertAction apply(NotificationTableInsertAction action);

}
