/*
 * Reports results through onSuccess or onFailure. The default methods let an implementer opt into
 * an earlier result, which stays off unless supportEarliestSucceed is overridden to return true.
 */
package com.quadedor.news.base.net;

/**
 * 网络请求回调
 */
public interface KNNetCallback<T> {
    void onSuccess(KNNetResponse<T> response);
    void onFailure(KNNetException e);

    /**
     * 是否支持提前返回数据
     */
    default boolean supportEarliestSucceed(){
        return false;
    };

    /**
     * supportEarliestSucceed返回true时才收到先返回的数据
     * @param response 数据
     */
    default void onSuccessEarliest(KNNetResponse<T> response){};

    /**
     * supportEarliestSucceed返回true时才收到先返回的数据，在后台线程回调
     *
     * @param response 数据
     */
    default void onPreSuccessInBackground(KNNetResponse<T> response){};
}
