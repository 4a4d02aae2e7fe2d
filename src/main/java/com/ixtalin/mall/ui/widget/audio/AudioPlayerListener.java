package com.ixtalin.mall.ui.widget.audio;

/**
 * 音频播放回调，均在主线程回调，时间单位为毫秒
 */
public interface AudioPlayerListener {

    //准备完成，duration为总时长
    void onPrepared(int duration);

    //播放进度，播放中约每秒一次
    void onProgress(int position);

    //播放完成
    void onCompletion();

    //缓冲百分比
    void onBufferingUpdate(int percent);
}
