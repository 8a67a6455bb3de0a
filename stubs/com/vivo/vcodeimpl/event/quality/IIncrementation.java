package com.vivo.vcodeimpl.event.quality;

/**
 * Stand-in for the analytics (vcode) SDK: a quality counter record that can be increased by type
 * (true when the value changed).
 */
public interface IIncrementation {
    boolean onIncrease(int type, long value);
}
