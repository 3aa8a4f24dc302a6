package com.mivatia.kaiyizhilu.WnagyiYunLive.liveStreaming;

import java.io.Serializable;

/**
 * 主播推流参数，passed to LiveRoomActivity.startLive as an Intent extra.
 */
public class PublishParam implements Serializable {
    /** 推流地址 */
    public String pushUrl;
    /** 清晰度, e.g. "SD" */
    public String definition;
    public boolean openVideo;
    public boolean openAudio;
    /** 滤镜 */
    public boolean useFilter;
    /** 美颜 */
    public boolean faceBeauty;
}
