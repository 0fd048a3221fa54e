/*
 * Thin static wrappers that forward each call to one Android framework API: job scheduling
 * constraints, a notification channel with a fixed id, audio focus requests, one-shot vibration,
 * locale language ranges and broadcast receiver registration. No state is kept, and every call is
 * independent of the others, so callers can use them in any order.
 */
package app.platform;

import billing.PurchasesUpdatedReceiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;

import java.util.Locale;

public abstract class AndroidCompat{
  public static void placeholder(){}


  public static void requireStorageNotLow(JobInfo.Builder builder,boolean require){
    builder.setRequiresStorageNotLow(require);
  }

  /**
   * Looks up the same channel id that createAvailabilityChannel builds. A channel from there, once
   * registered with the manager, is what this returns. NotificationManager returns null when no
   * channel with that id exists.
   */
  public static NotificationChannel getAvailabilityChannel(NotificationManager manager){
    return manager.getNotificationChannel("com.google.android.gms.availability");
  }

  public static NotificationChannel createAvailabilityChannel(String channelName){
    return new NotificationChannel("com.google.android.gms.availability",channelName,NotificationManager.IMPORTANCE_HIGH);
  }

  public static AudioFocusRequest.Builder createAudioFocusBuilder(int focusGain){
    return new AudioFocusRequest.Builder(focusGain);
  }

  /**
   * The parameter order differs from the framework call: amplitude comes first here, but
   * VibrationEffect.createOneShot takes the duration first. For example, (255, 500) means a 500 ms
   * pulse at amplitude 255.
   */
  public static VibrationEffect oneShotVibration(int amplitude,long milliseconds){
    return VibrationEffect.createOneShot(milliseconds,amplitude);
  }

  public static Locale.LanguageRange createLanguageRange(String languageRange){
    return new Locale.LanguageRange(languageRange);
  }

  public static void noOp(){}
  public static void requireBatteryNotLow(JobInfo.Builder builder,boolean require){
    builder.setRequiresBatteryNotLow(require);
  }

  public static void registerReceiver(Context context,PurchasesUpdatedReceiver receiver,IntentFilter filter,int flags){
    context.registerReceiver(receiver,filter,flags);
  }

  /**
   * Unlike registerReceiver above, this accepts broadcasts only from senders that hold the named
   * permission. Because the scheduler argument is null, onReceive runs on the main thread.
   */
  public static void registerBillingReceiver(Context context,BroadcastReceiver receiver,IntentFilter filter,int flags){
    context.registerReceiver(receiver,filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",null,flags);
  }

  public static void abandonAudioFocus(AudioManager audioManager,AudioFocusRequest audioFocusRequest){
    audioManager.abandonAudioFocusRequest(audioFocusRequest);
  }
}
