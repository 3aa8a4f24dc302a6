/*
 * Five public fields and no methods; callers read and write them directly, and unset Strings stay
 * null.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * 上传作品视频的 且可以 删除的视频
 */

public class ArtworkZJdelilBean implements Serializable {
    public String PhotoPath;
    public int isShow;
    public String VideoName;
    public String VideoNameTwo;
    public int Id;
}
