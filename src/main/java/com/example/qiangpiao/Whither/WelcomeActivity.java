/*
 * A start screen that runs two tasks side by side and goes to MainActivity when both are done. The
 * version check starts through VersionDialog.checkVersion(false) and reports through broadcasts
 * with the action "com.welcome.qiangpiao". A content of "skip" or "error" sets isSkip, and any
 * other content shows download progress. The image check sets isImage after any response or error.
 * It fetches the image list only when the server's image version differs from the stored one.
 * skipMain needs both flags, so whichever task finishes last opens the main screen.
 */
package com.example.qiangpiao.Whither;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.qiangpiao.CommonTools.JsonUtil;
import com.example.qiangpiao.DataEncapsulation.ImageData;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.VersionUpdates.VersionDialog;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.VolleyTools.NetworkHelper;
import com.qiangpiao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动界面：检查版本更新（VersionDialog），更新首页的广告图片，显示新版本的下载进度，然后进入首页
 */
public class WelcomeActivity extends BaseActivity implements VolleyDataInter {
    /**
     * This must equal the action used by UpDataIntentService, or no progress and no "error" will
     * arrive.
     */
    private final String BROADCAST_ACTION = "com.welcome.qiangpiao";
    private final String TAG = "WelcomeActivity";

    private ProgressBar pb_download;
    private TextView tv_download;
    private VersionDialog versionDialog;
    private DatebaseTools datebaseTools;
    private NetworkHelper networkHelper;
    // 服务器上广告图片的版本
    private String image_version;
    // 版本检查已放行（"skip"/"error"）、广告图片已更新，两者都完成后进入首页
    private boolean isSkip, isImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        inVoking();
        pb_download = widget(R.id.pb_download);
        tv_download = widget(R.id.tv_download);
        datebaseTools = new DatebaseTools(this);

        IntentFilter filter = new IntentFilter(BROADCAST_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the receiver is registered as not exported, so only
            // broadcasts from this app reach it.
            registerReceiver(welcomeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(welcomeReceiver, filter);
        }
        versionDialog = new VersionDialog(this);
        versionDialog.checkVersion(false);

        // Position 1 marks the image version request and position 2 the image list request. Both
        // come back to onDataChanged or onErrorHappened.
        networkHelper = new NetWorkData(application, TAG, 1);
        networkHelper.setVolleyDataInter(this);
        networkHelper.sendGetRequest(MainUrl.IMAGE_URL_VERSION, null);
    }

    /** 接收版本检查与新版本下载的广播 */
    private BroadcastReceiver welcomeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            String content = data.getStringExtra("content");
            if ("skip".equals(content) || "error".equals(content)) {
                isSkip = true;
                skipMain();
            } else {
                pb_download.setVisibility(View.VISIBLE);
                tv_download.setVisibility(View.VISIBLE);
                // Anything other than "skip" or "error", such as "download", is treated as
                // progress, and a missing schedule shows 0.
                pb_download.setProgress(data.getIntExtra("schedule", 0));
                tv_download.setText(getString(R.string.welcome_download, data.getStringExtra("percentage")));
            }
        }
    };

    /** 版本检查与广告图片都完成后进入首页 */
    private void skipMain() {
        if (isSkip && isImage) {
            skipIntent.setClass(this, MainActivity.class);
            startActivity(skipIntent);
            application.delOneActivity(this);
        }
    }

    @Override
    public void onDataChanged(JSONObject response, int position) {
        try {
            if ("true".equals(response.get("ok").toString())) {
                switch (position) {
                    case 1:
                        // 广告版本与保存的不同时才下载广告图片
                        image_version = response.getJSONObject("result").getString("value");
                        // A stored version that is missing or different, for example null against
                        // "3", starts the list download.
                        if (!image_version.equals(datebaseTools.getImageVersion())) {
                            networkHelper = new NetWorkData(application, TAG, 2);
                            networkHelper.setVolleyDataInter(this);
                            networkHelper.sendGetRequest(MainUrl.IMAGE_URL_DATA, null);
                            // Returning here keeps isImage false, so startup waits for the second
                            // response.
                            return;
                        }
                        break;
                    case 2:
                        JSONArray array = response.getJSONArray("result");
                        List<ImageData> imageData = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            imageData.add(JsonUtil.getObject(array.get(i).toString(), ImageData.class));
                        }
                        // The server version read in step 1 is stored with the images, so the next
                        // launch skips the download if it is unchanged.
                        datebaseTools.saveImageData(imageData, image_version);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is also reached when ok is not "true", when the version matches, or when the JSON
        // is malformed. A bad image response therefore never blocks startup.
        isImage = true;
        skipMain();
    }

    /** 广告图片更新失败时沿用保存的图片 */
    @Override
    public void onErrorHappened(VolleyError error, int position) {
        isImage = true;
        skipMain();
    }

    @Override
    protected void onDestroy() {
        // The receiver and the requests tagged with TAG are released here, so a late broadcast or
        // response does not touch this destroyed activity.
        unregisterReceiver(welcomeReceiver);
        application.cancelNetRequest(TAG);
        super.onDestroy();
    }
}
