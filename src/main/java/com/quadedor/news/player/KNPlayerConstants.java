/*
 * Declares the player's lifecycle states, from idle through preparing and prepared to started,
 * paused and stopped; the enum itself encodes no allowed transitions.
 */
package com.quadedor.news.player;

import androidx.annotation.Keep;
public class KNPlayerConstants {

    /**
     * 播放器状态
     */
    @Keep
    public enum State {
        /**
         * 空闲状态
         */
        IDLE,

        /**
         * 准备中
         */
        PREPARING,

        /**
         * 准备完成
         */
        PREPARED,

        /**
         * 正在播放
         */
        STARTED,

        /**
         * 播放暂停
         */
        PAUSED,

        /**
         * 播放停止
         */
        STOPPED
    }
}
