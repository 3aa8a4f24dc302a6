/*
 * Downloads one URL on a background thread into a file named path/fileName.prefix, reading 1 KB at
 * a time, and reports the outcome as one of four status strings: completion, empty file, paused or
 * error. Progress goes into DownloadFile's static fields (file name, state, local path), so every
 * task and reader shares them. The constructor fixes the destination, execute supplies the URL,
 * doInBackground does the work, and onPostExecute then marks the state finished only on success.
 */
package com.mivatia.kaiyizhilu.utils.DownLoadFile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownFileTask extends AsyncTask<String,Integer,String> {
    Message msg;
    Context context;

    String fileName = "";

    int fileSize;
    String url = "";
    String path = "";
    String lPath = "";
    Handler handler;
    String prefix = "";
    private boolean isFinished = false;
    /**
     * Checked before each chunk is written; when false, the loop stops and returns the pause
     * string.
     */
    boolean isDown;
    ProgressDialog pdialog;

    DownloadFile downloadFile ;

    public DownFileTask(Context context,String url,String path,String fileName,String prefix) {
        this.context = context;
        this.url = url;
        this.path = path;
        this.fileName = fileName;
        this.prefix  = prefix;
        isDown = true;
        downloadFile = new DownloadFile();
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(String result) {

        // Only the completion string from doInBackground sets the state to "完成"; empty, paused and
        // error results leave the state as last written.
        if(result.equals("下载完成")) {
            downloadFile.setDownloadState("完成");
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
    @Override
    protected String doInBackground(String... params) {
        // execute must get at least one argument, since params[0] is read outside the try; it
        // replaces the URL given to the constructor.
        url = params[0];
        // An empty URL skips the network and reports success, storing lPath as it stands, which is
        // "" on a new task.
        if("".equals(url)) {
            downloadFile.setLocalPath(lPath);
            return "下载完成";
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        // 下载网络链接
        try {
            URL myuUrl = new URL(url);
            URLConnection connection = myuUrl.openConnection();
            connection.connect(); // 连接
            inputStream = connection.getInputStream(); // 得到网络返回的输入流
            // getContentLength returns -1 when the server sends no length; such responses are
            // still read to the end of the stream.
            fileSize = connection.getContentLength();
            // 得到文件大小
            if (fileSize == 0) {
                return "文件为空";
            }

            downloadFile.setFileName(fileName);
            downloadFile.setDownloadState("下载");
            // For example path "/sdcard/dl", fileName "a" and prefix "apk" give
            // "/sdcard/dl/a.apk"; FileOutputStream replaces any file already there.
            lPath=path+"/"+fileName+"."+prefix;
            outputStream = new FileOutputStream(lPath);
            int temp = 0;
            // 创建缓冲区
            byte buf[] = new byte[1024];
            int io;
            // 建立写文件的输入流。把文件写入。
            while ((io = inputStream.read(buf)) != -1) {
                // A pause returns before the local path is recorded, leaving a partial file; the
                // finally block still closes both streams.
                if(!isDown){
                    return "暂停下载";
                }
                outputStream.write(buf, 0, io);
                // 把输入流中的内容写进文件
                temp += io;
            }
            //下载完成
            try {
                outputStream.close();
                inputStream.close();
            } catch (Exception ex) {
            }
            downloadFile.setLocalPath(lPath);

            return "下载完成";
        } catch (Exception e) {
            return "出错了";
        } finally {
            try {
                // 关闭输入输出流。
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ex) {
            }
        }
    }
}
