/*
 * Plays an alarm countdown built from 15 preloaded sounds. The constructor loads the sounds into a
 * SoundPool and keys their sample ids 0 to 14. The queue methods turn a number of seconds into a
 * list of those sample ids in playList. Each play method stops current output, fills playList and
 * posts a WeatherTaskRunnable on the handler. The playing flag links the play methods to
 * onLoadComplete, which posts playback again once all loads succeed, and stop clears that flag.
 */
package app.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;

import app.earthquake.alert.WeatherTaskRunnable;

import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;
import java.util.HashMap;

public final class SoundPlayer implements SoundPool.OnLoadCompleteListener {
    public static SoundPlayer instance;
    /**
     * True from any play method until stop; onLoadComplete starts playback only while it is set.
     */
    public boolean playing = false;
    /**
     * A no-argument Handler, so posted tasks run on the looper of the thread that built the
     * player.
     */
    public final Handler handler;
    /**
     * The last posted task, kept so stopPlayback and stop can remove it before it runs.
     */
    public WeatherTaskRunnable pendingTask;
    public ResultCallback2 callback;
    /**
     * Sample ids taken from soundIds in play order, rebuilt by each queue or siren method.
     */
    public final ArrayList playList;
    /**
     * Maps keys 0 to 14 to the sample id that SoundPool.load returned for each.
     */
    public final HashMap soundIds;
    public final SoundPool soundPool;
    public int soundStreamId;
    /**
     * Count of successful load callbacks so far, compared with 15 in onLoadComplete.
     */
    public int loadedCount;
    public boolean dingdongEnabled = false;
    
    public SoundPlayer(Context context) {
        this.handler = new Handler();
        this.playList = new ArrayList();
        this.soundIds = new HashMap();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setLegacyStreamType(3)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        this.soundPool = new SoundPool.Builder()
                .setMaxStreams(15)
                .setAudioAttributes(audioAttributes)
                .build();
        // Registered before any load starts, so no completion callback is missed.
        this.soundPool.setOnLoadCompleteListener(this);
        // Loads finish in the background; the ids are usable as keys now, but a sound plays only
        // after onLoadComplete reports it.
        soundIds.put(0, soundPool.load(context, 2131623970, 1));
        soundIds.put(1, soundPool.load(context, 2131624016, 1));
        soundIds.put(2, soundPool.load(context, 2131624063, 1));
        soundIds.put(3, soundPool.load(context, 2131624062, 1));
        soundIds.put(4, soundPool.load(context, 2131623983, 1));
        soundIds.put(5, soundPool.load(context, 2131623973, 1));
        soundIds.put(6, soundPool.load(context, 2131624036, 1));
        soundIds.put(7, soundPool.load(context, 2131624031, 1));
        soundIds.put(8, soundPool.load(context, 2131623972, 1));
        soundIds.put(9, soundPool.load(context, 2131624014, 1));
        soundIds.put(10, soundPool.load(context, 2131624060, 1));
        soundIds.put(11, soundPool.load(context, 2131624015, 1));
        soundIds.put(12, soundPool.load(context, 2131623968, 1));
        soundIds.put(13, soundPool.load(context, 2131623969, 1));
        soundIds.put(14, soundPool.load(context, 2131624066, 1));
    }

    /**
     * Double-checked creation: the first caller's Context builds the player, and Contexts passed
     * later are ignored.
     */
    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer(context);
                }
            }
        }
        return instance;
    }


    // Same countdown as queueTime, but starts with the intro sound (key 0).
    public final void queueSpokenTime(int unit, int start) {
        this.playList.clear();
        boolean spokeNumber = false;
        for (long i = start; i > -300L; --i) {
            // The first step adds key 0 in place of the starting number, so start itself is never
            // spoken; for example (0, 11) gives key 0, then the pairs 10,11 down to 1,11, then 300
            // entries of key 14.
            if (i == start) {
                this.playList.add(this.soundIds.get(0));
                continue;
            }
            if (i <= 0L) {
                this.playList.add(this.soundIds.get(14));
                continue;
            }
            long value = i;
            if (value <= 10L) {
                this.playList.add(this.soundIds.get((int)i));
                if (unit == 0) {
                    this.playList.add(this.soundIds.get(11));
                    continue;
                }
                if (1 == unit) {
                    this.playList.add(this.soundIds.get(12));
                    continue;
                }
                if (2 != unit) continue;
                this.playList.add(this.soundIds.get(13));
                continue;
            }
            if (value <= 99L) {
                long tens = i / 10L;
                long ones = i % 10L;
                if (spokeNumber) {
                    if (unit == 0) {
                        this.playList.add(this.soundIds.get(11));
                    } else if (1 == unit) {
                        this.playList.add(this.soundIds.get(12));
                    } else if (2 == unit) {
                        this.playList.add(this.soundIds.get(13));
                    }
                    this.playList.add(this.soundIds.get(11));
                    spokeNumber = false;
                    continue;
                }
                if (1L == tens) {
                    this.playList.add(this.soundIds.get(10));
                } else {
                    this.playList.add(this.soundIds.get((int)tens));
                }
                if (ones == 0L) {
                    this.playList.add(this.soundIds.get(10));
                } else {
                    this.playList.add(this.soundIds.get((int)ones));
                }
                spokeNumber = true;
                continue;
            }
            this.playList.add(this.soundIds.get(11));
            this.playList.add(this.soundIds.get(11));
        }
        WeatherLog.debug("PlaySound", "addToPlayList:" + this.playList.toString());
    }

    // Fills the play list counting down from timeSec; once the count reaches zero the siren sound (key 14) repeats.
    public final void queueTime(int unit, int timeSec) {
        this.playList.clear();
        // Example queueTime(0, 12): 12 gives 10,2; 11 gives 11,11; 10 down to 1 each give the
        // value and 11; then 300 entries of key 14, for 324 entries in all.
        boolean spokeNumber = false;
        // The loop runs down to -299, so after the countdown exactly 300 entries of key 14 are
        // added; a timeSec of -300 or less leaves the list empty.
        for (long i = timeSec; i > -300L; --i) {
            if (i <= 0L) {
                this.playList.add(this.soundIds.get(14));
                continue;
            }
            long value = i;
            // Values 1 to 10 use the key equal to the value, then the unit key: 11, 12 or 13 for
            // unit 0, 1 or 2, and none for any other unit.
            if (value <= 10L) {
                this.playList.add(this.soundIds.get((int)i));
                if (unit == 0) {
                    this.playList.add(this.soundIds.get(11));
                    continue;
                }
                if (1 == unit) {
                    this.playList.add(this.soundIds.get(12));
                    continue;
                }
                if (2 != unit) continue;
                this.playList.add(this.soundIds.get(13));
                continue;
            }
            // Two-digit values are voiced every other second: one step adds the tens and ones
            // keys, and the next step adds the unit key and key 11 instead of a number.
            if (value <= 99L) {
                long tens = i / 10L;
                long ones = i % 10L;
                if (spokeNumber) {
                    if (unit == 0) {
                        this.playList.add(this.soundIds.get(11));
                    } else if (1 == unit) {
                        this.playList.add(this.soundIds.get(12));
                    } else if (2 == unit) {
                        this.playList.add(this.soundIds.get(13));
                    }
                    this.playList.add(this.soundIds.get(11));
                    spokeNumber = false;
                    continue;
                }
                // A tens digit of 1 is voiced as key 10 before the ones, and a ones digit of 0 as
                // key 10 after the tens; for example 15 gives 10,5 and 20 gives 2,10.
                if (1L == tens) {
                    this.playList.add(this.soundIds.get(10));
                } else {
                    this.playList.add(this.soundIds.get((int)tens));
                }
                if (ones == 0L) {
                    this.playList.add(this.soundIds.get(10));
                } else {
                    this.playList.add(this.soundIds.get((int)ones));
                }
                spokeNumber = true;
                continue;
            }
            // Values of 100 or more add key 11 twice per second instead of any digits.
            this.playList.add(this.soundIds.get(11));
            this.playList.add(this.soundIds.get(11));
        }
    }

    /**
     * Halts output without clearing playing, so a load that finishes afterwards can still restart
     * playback; stop is the variant that clears it.
     */
    public final void stopPlayback() {
        this.handler.removeCallbacks(this.pendingTask);
        this.playList.clear();
        this.soundPool.stop(this.soundStreamId);
    }


    /**
     * Announces a fixed countdown from 11 with unit 0, led by key 0 in place of the number 11.
     */
    public final void playWithDingdong() {
        this.playing = true;
        this.dingdongEnabled = true;
        this.stopPlayback();
        WeatherLog.debug("PlaySound", "play,11");
        this.queueSpokenTime(0, 11);
        this.startPlayback();
    }

    public final void startPlayback() {
        // Each call makes a new task, posts it with no delay and stores it in pendingTask.
        this.pendingTask = new WeatherTaskRunnable(this, 1);
        this.handler.postDelayed(this.pendingTask, 0);
    }

    /**
     * The distance picks the unit key: up to 3 gives unit 0, up to 5 gives unit 1, and anything
     * else, NaN included, gives unit 2; for example 4.2 queues key 12 after each number.
     */
    public final void playWithoutDingdong(float triggerDistance, int count) {

        this.playing = true;
        this.dingdongEnabled = false;
        this.stopPlayback();
        WeatherLog.debug("PlaySound", "playWithoutDingdong," + count);
        if (triggerDistance <= 3.0f) {
            this.queueTime(0, count);
        } else if (triggerDistance <= 5.0f) {
            this.queueTime(1, count);
        } else {
            this.queueTime(2, count);
        }
        this.startPlayback();
    }

    /** The countdown of playWithoutDingdong, with the dingdong handling of playWithDingdong. */
    public final void play(float triggerDistance, int count) {
        playWithoutDingdong(triggerDistance, count);
        // The queued task runs later on this thread's looper, so it already sees the flag.
        this.dingdongEnabled = true;
    }

    /**
     * Queues 60 entries of key 14 and no countdown.
     */
    public final void playSiren() {
        this.playing = true;
        this.dingdongEnabled = false;
        this.stopPlayback();
        WeatherLog.debug("PlaySound", "playWuwuWithoutDingdong");

        this.playList.clear();
        for (int i = 0; i < 60; ++i) {
            this.playList.add(this.soundIds.get(14));
        }
        this.startPlayback();
    }


    /**
     * The same as playSiren, but with 8 entries.
     */
    public final void playSirenDemo() {
        this.playing = true;
        this.dingdongEnabled = false;
        this.stopPlayback();
        WeatherLog.debug("PlaySound", "playWuwuWithoutDingdongDemo");


        this.playList.clear();
        for (int i = 0; i < 8; ++i) {
            this.playList.add(this.soundIds.get(14));
        }
        this.startPlayback();
    }

    /**
     * Like stopPlayback, but it also clears playing, so onLoadComplete will not start playback
     * afterwards.
     */
    public final void stop() {
        this.playing = false;
        this.handler.removeCallbacks(this.pendingTask);
        this.playList.clear();
        this.soundPool.stop(this.soundStreamId);
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        WeatherLog.debug("PlaySound", "trace sound,onLoadComplete() status: " + status + " soundId: " + sampleId + " musicId_ size =" + this.soundIds.size());
        // Counts only loads with status 0 and a nonzero sample id; because the count must equal
        // exactly 15, this path posts playback at most once, and never if any load fails.
        if (status == 0 && sampleId != 0) {
            int loaded = ++this.loadedCount;
            // Start a pending playback once all 15 sounds are loaded.
            if (this.playing && loaded == 15) {
                this.startPlayback();
            }
        }
    }
}
