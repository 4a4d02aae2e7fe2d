/*
 * Countdown callback fired each second with elapsed and remaining seconds.
 */
package com.ixtalin.utilslibrary.listener;

/**
 * 倒计时每秒回调：已过的秒数和剩余的秒数
 */
public interface TickListener {
    void onTick(long elapsed, long left);
}
