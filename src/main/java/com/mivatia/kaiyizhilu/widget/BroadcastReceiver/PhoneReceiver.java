/*
 * Logs outgoing and incoming call events and turns each call-state change into an app broadcast.
 * An outgoing-call intent only logs the dialled number. Any other intent registers the listener
 * with TelephonyManager, which then logs the new state and sends an intent with action Name
 * through the context saved by onReceive.
 */
package com.mivatia.kaiyizhilu.widget.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneReceiver extends BroadcastReceiver {
  /**
   * Saved by onReceive before the listener is registered, because the listener has no context of
   * its own to send its broadcast with.
   */
  private Context context;
  public static final String Name = "com.mivatia.kaiyizhilu.broadcast.CALL_STATE_RINGING";

  PhoneStateListener listener = new PhoneStateListener() {
    @Override
      public void onCallStateChanged(int state, String incomingNumber) {
      super.onCallStateChanged(state, incomingNumber);
      switch (state) {
        case TelephonyManager.CALL_STATE_IDLE:
          Log.e("now", "call OUT:" + "挂断");
          break;
        case TelephonyManager.CALL_STATE_RINGING:
          //输出来电号码
          Log.e("now", "响铃:来电号码" + incomingNumber);
          break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
          Log.e("now", "call OUT:" + "接听");
          break;
      }
      // Sent after the switch, so it goes out for every state change, including a state no case
      // matches.
      Intent intent = new Intent();
      intent.setAction(Name);
      context.sendBroadcast(intent);
    }
  };

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.e("now", "call OUT:" + intent.getAction());
    this.context = context;
    if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
      String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
      Log.e("now", "call OUT:" + phoneNumber);
    } else {
      //如果是来电
      TelephonyManager tm = (TelephonyManager)
          context.getSystemService(Context.TELEPHONY_SERVICE);
      tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
  }
}
