/*
 * Moves a cached list of like records between a shared holder's payload, the KNSpUtils store under
 * "like_cache_key", and a batch-upload endpoint; the mode given at construction picks one of these
 * per run. Mode 0 encodes the payload to JSON and posts it only for a logged-in account, and mode
 * 1 loads the stored JSON back into the payload. Any other mode writes the payload out. Errors in
 * modes 0 and 1 are logged and swallowed, while the write branch has no catch, so its exceptions
 * reach whatever runs the task.
 */
package app.like.sync;

import com.quadedor.news.base.net.KNEasyNet;
import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNNetException;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.base.utils.KNWebUtils;
import com.quadedor.news.like.LikeBatchSyncInput;
import com.quadedor.news.like.LikeCacheData;

import java.util.ArrayList;
import java.util.List;

import app.common.ApiUrls;
import app.common.KNLog;
import app.core.AccountManager2;

public final class LikeSyncTask implements Runnable {

    // 需要执行的操作
    public final int mode;

    // 与外部类保持联系
    public final MultiTypeHolder mLikeCacheHolder;

    /**
     * 以"指定模式"和"外部类"来初始化任务
     */
    public LikeSyncTask(MultiTypeHolder holder, int mode) {
        this.mode = mode;
        this.mLikeCacheHolder = holder;
    }

    @Override
    public final void run() {
        // Arrow-form cases don't fall through, so exactly one branch runs per call.
        switch (mode) {
            // 批量上传缓存的点赞数据，成功提交后清空缓存
            case 0 -> {
                try {
                    if (AccountManager2.isLoggedIn()) {
                        String content;
                        // An empty payload becomes an empty string, which the next check treats as
                        // nothing to upload, so no request is sent.
                        if (KNUtils.isEmpty((List) mLikeCacheHolder.payload)) {
                            content = "";
                        } else {
                            content = KNJsonUtils.encode((List) mLikeCacheHolder.payload);
                        }
                        if (!KNStringUtils.isNullOrEmpty(content)) {
                            LikeBatchSyncInput input = new LikeBatchSyncInput();
                            input.content = content;
                            input.ua = KNWebUtils.getUserAgent();
                            input.targetHost = "com.vivo.hiboard";
                            KNEasyNet.startRequest(ApiUrls.likeSyncUrl, input, new KNNetCallback<Object>() {
                                @Override
                                public void onSuccess(KNNetResponse<Object> response) {
                                    // Both the in-memory list and the stored copy are cleared only
                                    // once the server accepts the upload; a failure keeps them for
                                    // the next sync.
                                    mLikeCacheHolder.payload = new ArrayList<>();
                                    KNSpUtils.putLibSpString("like_cache_key", "");
                                }

                                @Override
                                public void onFailure(KNNetException e) {
                                }
                            });
                        }
                    }
                } catch (Throwable e) {
                    // Any failure here, including a payload that is not a List and so fails the
                    // cast, is only logged.
                    KNLog.e(e);
                }
            }
            // 从本地读取缓存
            case 1 -> {
                try {
                    String libSpString = KNSpUtils.getLibSpString("like_cache_key", "");
                    if (!KNStringUtils.isNullOrEmpty(libSpString)) {
                        // The payload is replaced only when something was stored; an empty stored
                        // value leaves the current in-memory payload as it is.
                        mLikeCacheHolder.payload = KNJsonUtils.jsonToList(libSpString, LikeCacheData.class);
                    }
                } catch (Throwable e) {
                    // A malformed stored string lands here, and the payload keeps its previous
                    // value.
                    KNLog.e(e);
                }
            }
            // 将缓存写入本地
            default -> KNSpUtils.putLibSpString("like_cache_key", KNJsonUtils.encode((List) mLikeCacheHolder.payload));
        }
    }
}
