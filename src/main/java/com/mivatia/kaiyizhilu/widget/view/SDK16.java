/*
 * Posts a runnable to run on a view's next animation frame, an API 16 call.
 */
package com.mivatia.kaiyizhilu.widget.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class SDK16 {
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public static void postOnAnimation(View view,Runnable r){
      view.postOnAnimation(r);
  };
}
