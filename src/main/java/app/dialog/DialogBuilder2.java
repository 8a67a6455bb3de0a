package app.dialog;

import android.app.Dialog;
import android.content.Context;

import com.torviria.core.utils.VRomVersionUtils;

/**
 * 便捷创建工具组
 */
public class DialogBuilder2 {

    /**
     * Chosen once in the constructor. createDialog() forwards to it.
     */
    public DialogBuilder delegate = null;

    /**
     * 创建一个DialogBuilder对象。
     *
     * @param context 关联的Context
     * @param themeId 主题id
     */
    public DialogBuilder2(Context context, int themeId) {
        float romCode = VRomVersionUtils.getMergedRomVersion(context);
        // ROM 13 and later get VDialogBuilder, older ROMs get VigourAlertBuilder.
        if (romCode >= 13.0f) {
            delegate = new VDialogBuilder(context, themeId);
        } else {
            delegate = new VigourAlertBuilder(context, themeId);
        }
    }

    /**
     * 创建Dialog对象。
     *
     * @return Dialog对象
     */
    public Dialog createDialog() {
        return delegate.createDialog();
    }

}
