/*
 * Appends timestamped log lines to a file in a fixed folder under external storage, and clears
 * that folder on first use or when its last clear is old enough. init must run first: it sets
 * logPath, and writeToFile drops any message while that is null. The clear time is read and saved
 * through TokenSpUtil, so the folder is emptied at most once per interval across runs. The five
 * level methods only pass a one-letter level to the synchronized writer.
 */
package com.mivatia.kaiyizhilu.widget.view;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogToFile {
  private static String TAG = "LogToFile";
  private static final char VERBOSE = 'v';
  private static final char DEBUG = 'd';
  private static final char INFO = 'i';
  private static final char WARN = 'w';
  private static final char ERROR = 'e';
  private static String logPath = null; // log日志存放路径 可以获取到存储卡根目录
  /**
   * Used only inside the synchronized writeToFile, so no two calls format with it at once.
   */
  private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

  // 初始化目录
  public static void init(Context context) {
    // 获取当前的目录
    logPath = getFilePath(context) + "/开艺之路Logs";
    Log.e("now", "文件路径：" + logPath);
    long time = TokenSpUtil.getClearTime(context); //上次清楚文件的时间
    File file = new File(logPath);
    //执行清除过时数据操作
    deleteFileRecursively(context, time, file, 0);
  }

  //  遍历sdcard下面文件夹，递归文件夹，删除过期日志文件或文件夹。
  private static void deleteFileRecursively(Context context, long time, File file, int type){
    // type 0 is the top call, which deletes only on a first run (stored time 0) or when the stamp
    // from DateTimeUtil has moved on more than 1242000000 since the last clear; type 1 marks
    // nested folders, which are always emptied.
    boolean delet = false;
    long time2 = DateTimeUtil.getCurrenTimeStamp22(); //现在时间
    if(type == 0){
      if(time == 0){ //第一次运行
        delet = true;
      }else if(time2 - time > 1242000000L){ // 清楚过期数据
        delet = true;
      }
    }else {
      delet = true;
    }

    if(delet == true){
      if(type == 0){
        // Only the top call saves the clear time, and it does so before deleting, so the time is
        // stored even if some deletes fail.
        TokenSpUtil.saveClearTime(context,time2);
      }
        //执行删除过时数据操作
      if(file.isDirectory()){
        // An empty or unreadable folder returns here, so it is itself left in place.
        if (file.list() == null) return;
        if(file.list().length ==0) return;
        for(String fileName:file.list()){
          //进入文件夹内部删除文件
          File item = new File(file,fileName);
          if(item.isDirectory()){ //如果为文件夹执行
            deleteFileRecursively(context,0, item, 1);
          }else { //如果不为文件夹就直接删除
            if (!item.delete()){
              Log.e("失败在递归删除一个文件,文件的路径: ",item.getPath());
            }
          }
        }
        if (!file.delete()){
          Log.e("失败在递归删除一个目录,目录的路径: ",file.getPath());
        }
      }else {
        // At the top call this also runs when the folder does not exist, so delete fails and only
        // a log line is written.
        if (!file.delete()){
          Log.e("没有删除这个文件,它的路径: ",file.getPath());
        }
      }
    }
  }


  public static void v(String tag, String msg) {
    writeToFile(VERBOSE, tag, msg);
  }

  public static void d(String tag, String msg) {
    writeToFile(DEBUG, tag, msg);
  }

  public static void i(String tag, String msg) {
    writeToFile(INFO, tag, msg);
  }

  public static void w(String tag, String msg) {
    writeToFile(WARN, tag, msg);
  }

  public static void e(String tag, String msg) {
    writeToFile(ERROR, tag, msg);
  }

  private static synchronized void writeToFile(char type, String tag, String msg) {
    if (null == logPath) {
      Log.w(TAG, "logPath == null ，未初始化LogToFile");
      return;
    }
    String fileName = logPath + "/kaiyizhilulog.log";
    Log.w(TAG, "文件路径：" + fileName);
    // e.g. e("Net", "timeout") appends "<time>: e Net timeout" followed by a newline.
    String log = dateFormat.format(new Date()) + ": " + type + " " + tag + " " + msg + "\n";
    // 读取文件
    File file = new File(logPath);
    if (!file.exists()) {
      Log.w(TAG, "无法文件夹11");
      boolean anu = file.mkdirs();
      if (anu) {
        Log.w(TAG, "创建文件夹成功");
      }else {
        Log.w(TAG, "创建文件夹失败");
      }
    }else {
      Log.w(TAG, "有文件夹");
    }
    if (!file.exists()) {
      Log.w(TAG, "无法文件夹");
    }
    BufferedWriter bw = null;
    try {
      // 打开一个写文件器，构造函数中的第二个参数是true,表示以追加形式写文件
      FileOutputStream fos = new FileOutputStream(fileName, true);
      bw = new BufferedWriter(new OutputStreamWriter(fos));
      bw.write(log);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (bw != null) {
        try {
          bw.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  //  获取日志文件的存放路径
  private static String getFilePath(Context context){
    String paht = Environment.getExternalStorageDirectory().getPath();
    return paht;
  }

}
