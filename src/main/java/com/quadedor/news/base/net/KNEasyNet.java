package com.quadedor.news.base.net;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.quadedor.news.base.net.inside.EnqueueCall;
import com.quadedor.news.base.net.inside.LoaderCall;

public class KNEasyNet {

    /**
     * **使用自带的线程池发起异步请求**
     *
     * @param url    路径
     * @param params 通过一个对象传递多个参数，其class中属性名被解析为参数名，属性值被解析为参数值。
     * @param cb     回调接口
     */
    public static <T> void startRequest(KNUrlConfig url, Object params, KNNetCallback<T> cb) {
        // 每次请求重新new一个url
        KNUrlConfig config = new KNUrlConfig(url);
        EnqueueCall.create(config, params, cb).execute();
    }

    /**
     * **使用Loader管理的线程池发起异步请求**
     *
     * @param activity 请求监听者，通常为一个Activity
     * @param url      路径
     * @param params   通过一个对象传递多个参数，其class中属性名被解析为参数名，属性值被解析为参数值。
     * @param cb       回调接口
     * @return 请求的唯一ID
     */
    public static <T> int startRequest(FragmentActivity activity, KNUrlConfig url, Object params, KNNetCallback<T> cb) {
        // 每次请求重新new一个url
        KNUrlConfig config = new KNUrlConfig(url);
        LoaderCall call = LoaderCall.create(activity, config, params, cb);
        call.execute();
        return call.uniqueId();
    }

    /**
     * 取消请求
     */
    public static void cancelRequest(FragmentActivity activity, int uniqueId) {
        if (activity == null) {
            return;
        }
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        loaderManager.destroyLoader(uniqueId);
    }
}
