/*
 * Timer task that records a sample and then stamps lastRunTime while holding the SampleTimer's
 * lock, so it cannot interleave with stop and skips its work once the timer is cancelled.
 */
package app.core2;

import java.util.TimerTask;

public final class SampleTimerTask extends TimerTask {

    public final int type;

    public final SampleTimer sampleTimer;

    public SampleTimerTask(SampleTimer sampleTimer, int type) {
        this.type = type;
        this.sampleTimer = sampleTimer;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                synchronized (this.sampleTimer.lock) {
                    SampleTimer timer = this.sampleTimer;
                    if (!timer.cancelled) {
                        // recordSample runs before the new stamp, so each sample is gated by the
                        // previous tick's time.
                        timer.recordSample();
                        SampleTimer timer2 = this.sampleTimer;
                        timer2.lastRunTime = System.currentTimeMillis();
                    }
                }
                return;
            default:
                synchronized (this.sampleTimer.lock) {
                    SampleTimer timer3 = this.sampleTimer;
                    if (!timer3.cancelled) {
                        timer3.recordSample();
                        SampleTimer timer4 = this.sampleTimer;
                        timer4.lastRunTime = System.currentTimeMillis();
                    }
                }
                return;
        }
    }
}
