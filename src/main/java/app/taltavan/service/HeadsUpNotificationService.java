package app.taltavan.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.viewmodel.jobs.DispatchRunnable;

/**
 * Shows the title and body of its intent as a heads-up notification while it runs in the
 * foreground; a few seconds later the notification is removed and the service stops.
 */
public class HeadsUpNotificationService extends Service {
  private static final String CHANNEL = "heads_up";

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (Build.VERSION.SDK_INT >= 26) {
      getSystemService(NotificationManager.class).createNotificationChannel(
          new NotificationChannel(CHANNEL, "Heads-up", NotificationManager.IMPORTANCE_HIGH));
    }
    Notification notification = new Notification.Builder(this, CHANNEL)
        .setSmallIcon(android.R.drawable.stat_notify_chat)
        .setContentTitle(intent.getStringExtra("title"))
        .setContentText(intent.getStringExtra("body"))
        .build();
    startForeground(1, notification);
    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 4), 5000);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
