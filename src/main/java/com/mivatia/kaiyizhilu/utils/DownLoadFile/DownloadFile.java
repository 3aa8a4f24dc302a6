/*
 * Holds the details of a download for DownFileTask and other readers; every field except id is
 * static, so all instances share one file name, state, local path, prefix, URL and fore path, and
 * each write replaces the value for the whole process.
 */
package com.mivatia.kaiyizhilu.utils.DownLoadFile;

public class DownloadFile {
    /**
     * The only per-instance field; DownFileTask never sets it.
     */
    public int id;
    public static String fileName = "";
    /**
     * DownFileTask writes "下载" once the response has a non-zero length and "完成" after a successful
     * task.
     */
    public static String downloadState = "";
    public static String LocalPath = "";
    public static String prefix = "";
    public static String url = "";
    public static String forepath = "";

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public static String getFileName() {
        return fileName;
    }

    public static void setFileName(String fileName) {
        DownloadFile.fileName = fileName;
    }

    public static String getDownloadState() {
        return downloadState;
    }

    public static void setDownloadState(String downloadState) {
        DownloadFile.downloadState = downloadState;
    }

    public static String getLocalPath() {
        return LocalPath;
    }

    public static void setLocalPath(String localPath) {
        LocalPath = localPath;
    }

    public static String getPrefix() {
        return prefix;
    }

    public static void setPrefix(String prefix) {
        DownloadFile.prefix = prefix;
    }

    public static String getUrl() {
        return url;
    }

    public static void setUrl(String url) {
        DownloadFile.url = url;
    }

    public static String getForepath() {
        return forepath;
    }

    public static void setForepath(String forepath) {
        DownloadFile.forepath = forepath;
    }


}
