/*
 * These are the callbacks an app receives for the video ad lifecycle, from fetch result through
 * download, playback, error and close.
 */
package com.welretia.cn.sub.video;

public interface AdViewVideoInterface {

    // 当播放过程中出现错误
    public void onPlayedError(String msg);

    // 当视频播放结束时调用
    public void onVideoFinished();

    // 当广告关闭时调用
    public void onVideoClosed();

    // 当广告获取失败时调用, msg
    public void onFailedReceivedVideo(String msg);

    // 当广告获取成功时调用
    public void onReceivedVideo(String data);

    // 当广告素材下载完成时调用
    public void onVideoReady();

    // 开始播放视频时调用
    public void onVideoStartPlayed();
}
