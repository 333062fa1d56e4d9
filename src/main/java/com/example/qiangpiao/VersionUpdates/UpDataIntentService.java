/*
 * Downloads an update package on the IntentService worker thread into MainUrl.DATA_PATH as
 * Qiangpiao.apk and shows its progress in notification 1. When the caller is not in background
 * mode, the same progress is also sent as broadcasts with the action and keys that WelcomeActivity
 * listens for. startDownload packs the URL and the background flag into the intent. onHandleIntent
 * builds the notification, streams the file, then posts a finished notice and opens the installer
 * through a FileProvider URI. On any failure the notification is removed and an "error" broadcast
 * goes out, and MainApplication.isupdated is cleared in every case.
 */
package com.example.qiangpiao.VersionUpdates;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;
import com.qiangpiao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 后台下载新版本安装包到 MainUrl.DATA_PATH，以通知 1 显示进度；
 * 非后台（启动界面）时同时广播下载进度；下载完成后打开系统安装器
 */
public class UpDataIntentService extends IntentService {
    private static final String EXTRA_URL = "com.example.qiangpiao.VersionUpdates.extra.URL";
    private static final String EXTRA_BACKSTAGE = "com.example.qiangpiao.VersionUpdates.extra.BACKSTAGE";
    private static final String CHANNEL_ID = "update";
    private static final int NOTIFICATION_ID = 1;
    // 广播名称及内容名称，与 VersionDialog 相同
    private static final String BROADCAST_ACTION = "com.welcome.qiangpiao";
    private static final String TRANSFER_ONE = "content";
    private static final String TRANSFER_TWO = "percentage";
    private static final String TRANSFER_THREE = "schedule";

    public static NotificationManager notificationManager;
    private Notification.Builder builder;
    private boolean isBackstage;

    public UpDataIntentService() {
        super("UpDataIntentService");
    }

    /**
     * 启动下载
     * @param url 安装包地址
     * @param isBackstage 是否在后台运行，false 时广播下载进度
     */
    public static void startDownload(Context context, String url, boolean isBackstage) {
        Intent intent = new Intent(context, UpDataIntentService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_BACKSTAGE, isBackstage);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra counts as background mode, so no broadcasts are sent.
        isBackstage = intent.getBooleanExtra(EXTRA_BACKSTAGE, true);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later need a channel before notifying, and low importance keeps the
        // repeated progress updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.icon).setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.download_file));
        FileUtil.createFiles();
        File apk = new File(MainUrl.DATA_PATH, "Qiangpiao.apk");
        try {
            URLConnection connection = new URL(intent.getStringExtra(EXTRA_URL)).openConnection();
            // getContentLength returns -1 when the server gives no length, and then only the
            // initial 0% is ever shown.
            long length = connection.getContentLength();
            // try-with-resources closes both streams before the installer is started, so the file
            // on disk is complete at that point.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read, percent = -1;
                // 0% is reported before the first read, so the progress bar appears even if the
                // length is unknown.
                showProgress(0);
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // 进度变化时才更新通知和广播
                    if (length > 0 && done * 100 / length != percent) {
                        percent = (int) (done * 100 / length);
                        showProgress(percent);
                    }
                }
            }
            // 下载完成：通知显示安装包位置，打开系统安装器；启动界面停在 100%，由安装器接手
            builder.setProgress(0, 0, false).setContentText(getString(R.string.download_finish, apk.getPath()));
            notificationManager.notify(NOTIFICATION_ID, builder.build());
            // The URI authority is the package name plus ".fileprovider". FLAG_ACTIVITY_NEW_TASK
            // is needed to start an activity from a service, and the read grant lets the installer
            // open the content URI.
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        } catch (Exception e) {
            // Exception covers URL, network and file errors as well as a failing FileProvider
            // lookup or installer start.
            e.printStackTrace();
            notificationManager.cancel(NOTIFICATION_ID);
            sendSchedule("error", "-", 0);
        } finally {
            MainApplication.isupdated = false;
        }
    }

    /** 更新通知进度，非后台时广播进度 */
    private void showProgress(int percent) {
        builder.setProgress(100, percent, false);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        // Sends content "download", the text form such as "42%" and the integer 42.
        sendSchedule("download", percent + "%", percent);
    }

    private void sendSchedule(String content, String percentage, int schedule) {
        // In background mode only the notification shows progress.
        if (!isBackstage) {
            Intent intent = new Intent(BROADCAST_ACTION);
            intent.putExtra(TRANSFER_ONE, content);
            intent.putExtra(TRANSFER_TWO, percentage);
            intent.putExtra(TRANSFER_THREE, schedule);
            sendBroadcast(intent);
        }
    }
}
