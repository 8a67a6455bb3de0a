package androidx.loader.content;

import android.content.ContentValues;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.weather.utils.DeleteToneUtils;

import reporting.FfpmService;

/**
 * Handler of the delete tone (int constructor, main thread; 107 plays the sound in arg1) or of the
 * FFPM reports (looper constructor; arg1 the event code, obj its values, handed to the FFPM
 * service).
 */
public final class ToneAndReportHandler extends Handler {
    public final int kind;

    public ToneAndReportHandler(int kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }

    public ToneAndReportHandler(Looper looper) {
        super(looper);
        this.kind = 0;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        if (this.kind == 1) {
            SoundPool soundPool = DeleteToneUtils.soundPool;
            if (msg.what == 107 && soundPool != null) {
                soundPool.play(msg.arg1, 1.0f, 1.0f, 0, 0, 1.0f);
            }
            return;
        }
        FfpmService.report(msg.arg1, (ContentValues) msg.obj);
    }
}
