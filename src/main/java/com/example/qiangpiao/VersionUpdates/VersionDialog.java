/*
 * Checks the server for a newer app version and acts on the result. checkVersion queues a GET
 * request, and the JSON reply comes back to onDataChanged through the NetworkHelper listener.
 * onDataChanged reads the update address, version and forced flag from the reply's name/value
 * entries and compares that version with the installed one. A newer server version opens the
 * update dialog. Otherwise a foreground check starts city data updates and sends a "skip"
 * broadcast, while a failed or versionless reply sends an "error" broadcast; the isBackstage field
 * set by checkVersion decides whether the foreground steps run.
 */
package com.example.qiangpiao.VersionUpdates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.qiangpiao.CommonTools.JsonUtil;
import com.example.qiangpiao.CommonTools.ShowToast;
import com.example.qiangpiao.DataEncapsulation.BasicUpdateDate;
import com.example.qiangpiao.DataEncapsulation.UpdateRequestData;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.ServiceClass.IntentServices;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.VolleyTools.NetworkHelper;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;
import com.qiangpiao.R;

import org.json.JSONObject;

/**
 * Description:APP更新
 */
public class VersionDialog implements VolleyDataInter{
    /**
     * Action and extra keys of the status broadcast; every broadcast sent here puts "skip" or
     * "error" under content, "-" under percentage and 0 under schedule.
     */
    private final String BROADCAST_ACTION = "com.welcome.qiangpiao";
    private final String TRANSFER_ONE = "content";
    private final String TRANSFER_TWO = "percentage";
    private final String TRANSFER_THREE = "schedule";
    private final String TAG = "VersionDialog";

    /**
     * Entry names looked up in the reply's result list; an entry whose name matches none of the
     * three is ignored.
     */
    private final String UPDATE_NAME = "android_qiangpiao_update_url";//更新地址名称
    private final String ANDROID_VERSION = "android_qiangpiao_version";//版本号名称
    private final String ANDROID_FORCED = "android_qiangpiao_forced_update";//是否强制更新

    private AlertDialog update_Dialog;//更新弹出框
    private Button but_open, but_cancel;//更新、取消按钮
    private TextView tv_content;//更新内容
    private NetworkHelper networkHelper;
    private Activity activity;
    /**  * 是否在后台运行 */
    private boolean isBackstage;
    private ShowToast showToast;
    private MainApplication application;
    private DatebaseTools datebaseTools;
    /**
     * One intent is reused for every broadcast, and each send puts the same three keys again,
     * overwriting the previous values.
     */
    private Intent intent;
    /**  * 主构造函数
     * @param activity 该类引用的Activity */
    public VersionDialog(Activity activity) {
            this.activity = activity;
            this.showToast = new ShowToast(activity);
            this.application = (MainApplication) activity.getApplication();
            this.datebaseTools = new DatebaseTools(activity);
            intent = new Intent();
            // Position 0 comes back with every reply and error, and onDataChanged passes it on to
            // onErrorHappened unchanged.
            networkHelper = new NetWorkData(application,TAG,0);
        }

        /**  * 检查版本更新
         * @param backstage
         * 是否在后台运行，true在后台运行不用弹出对话框更新
         * false非后台情况下，需要弹出对话框更新 */
        public void checkVersion(boolean backstage) {
            // Stored before the request because the reply handler receives no mode flag of its own
            // and reads this field instead.
            isBackstage = backstage;
            networkHelper.sendGetRequest("http://api.ticketapp.example/ticket-setting?service=ticket-setting-service&action=findVersionAndroid",null);
            // The reply reaches onDataChanged only through this listener, since the helper drops
            // callbacks while no listener is set.
            networkHelper.setVolleyDataInter(this);
        }
    @Override
    public void onDataChanged(JSONObject response, int position) {
        BasicUpdateDate updateDate = JsonUtil.getObject(response.toString(),BasicUpdateDate.class);
        String update_url = null, version = null,forced_update = null;
        // Each entry is checked against the three names; when a name occurs more than once, the
        // last matching entry wins.
        for (int i = 0; i <updateDate.getResult().size() ; i++) {
            UpdateRequestData requestData = updateDate.getResult().get(i);
            if (UPDATE_NAME.equals(requestData.getName()))
                update_url = requestData.getValue();
            else if (ANDROID_VERSION.equals(requestData.getName()))
                version = requestData.getValue();
            else if (ANDROID_FORCED.equals(requestData.getName()))
                forced_update = requestData.getValue();
        }
        // A reply without the version is a failed check.
        if (version == null) {
            onErrorHappened(null, position);
            return;
        }
        // Compared part by part as numbers, so 1.10 is newer than 1.9: the longer part is the larger
        // number, parts of one length compare as text, and a missing part counts as 0.
        String[] server = version.split("\\."), local = GetVersionName.getVersionName(activity).split("\\.");
        // codes stays 0 while parts are equal, and the loop stops at the first difference.
        // Example: server 1.10.2 against local 1.9 gives 0 for 1 vs 1, then 10 is longer than 9,
        // so codes becomes 1 and the dialog is shown. 2.0 against 2.0.0 compares the padded 0 with
        // 0 and ends at 0.
        int codes = 0;
        for (int i = 0; codes == 0 && i < Math.max(server.length, local.length); i++) {
            String part = i < server.length ? server[i] : "0", own = i < local.length ? local[i] : "0";
            codes = part.length() != own.length() ? part.length() - own.length() : part.compareTo(own);
        }
        // A positive result means the server version is newer than the installed one.
        if (codes > 0)      showVersionDialog(update_url,isBackstage,forced_update);
        else if (codes == 0) {
            // With equal versions, a background check only reports that the app is up to date,
            // while a foreground check continues with city data and the skip broadcast.
            if (isBackstage)    showToast.showToast(R.string.latest_version);
            else {
                updateCityData();
                intent.putExtra(TRANSFER_ONE,"skip");
                intent.putExtra(TRANSFER_TWO,"-");
                intent.putExtra(TRANSFER_THREE,0);
                intent.setAction(BROADCAST_ACTION);
                activity.sendBroadcast(intent);
            }
        } else {
            // When the installed version is newer than the server's, a foreground check behaves as
            // for equal versions and a background check does nothing.
            if (!isBackstage) {
                updateCityData();
                intent.putExtra(TRANSFER_ONE, "skip");
                intent.putExtra(TRANSFER_TWO, "-");
                intent.putExtra(TRANSFER_THREE, 0);
                intent.setAction(BROADCAST_ACTION);
                activity.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onErrorHappened(VolleyError error, int position) {
        // Used for network failures and also for a reply without a version, so error may be null;
        // the broadcast does not depend on it.
        intent.putExtra(TRANSFER_ONE,"error");
        intent.putExtra(TRANSFER_TWO,"-");
        intent.putExtra(TRANSFER_THREE,0);
        intent.setAction(BROADCAST_ACTION);
        activity.sendBroadcast(intent);
    }

    private void updateCityData(){
        // Starts one city update per entry of MainUrl.CITY, paired by index with the name in
        // MainUrl.CITY_NAME and the version stored for that name in the database.
        int length = MainUrl.CITY.length;
        for (int i = 0; i < length ; i++) {
            IntentServices.startCityUpdate(activity,MainUrl.CITY[i],MainUrl.CITY_NAME[i],
                    datebaseTools.getCityVersion(MainUrl.CITY_NAME[i]));
        }
    }
        /**  * 弹出更新对话框
         * @param Url_Path 新版本下载地址 */
        private void showVersionDialog(final String Url_Path, final boolean isBackstage,final String forced_update) {
            // A new dialog and view are built on every call, replacing the dialog and widget
            // fields.
            update_Dialog = new AlertDialog.Builder(activity).create();
            View dialog_view = activity.getLayoutInflater().inflate(R.layout.activity_general_network_dialog, null);
            // Touching outside does not close the dialog, so it closes only through its buttons or
            // the back key.
            update_Dialog.setCanceledOnTouchOutside(false);
            update_Dialog.setView(dialog_view);

            but_open = (Button) dialog_view.findViewById(R.id.but_open);
            but_cancel = (Button) dialog_view.findViewById(R.id.but_cancel);
            tv_content = (TextView) dialog_view.findViewById(R.id.tv_content);
            but_open.setText(activity.getString(R.string.now_update));

            // Only "1" selects the forced text and the exit label; any other value shows the
            // optional text and the no-update label.
            if (forced_update.equals("1")) {
                tv_content.setText(activity.getString(R.string.update_contents));
                but_cancel.setText(activity.getString(R.string.exit));
            }else {
                tv_content.setText(activity.getString(R.string.update_content));
                but_cancel.setText(activity.getString(R.string.no_update));
            }

            update_Dialog.show();

            but_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the download with the same background flag and marks the application
                    // as updated before closing the dialog.
                    UpDataIntentService.startDownload(activity, Url_Path, isBackstage);
                    MainApplication.isupdated = true;
                    update_Dialog.dismiss();
                }
            });
            but_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parameter isBackstage shadows the field; when the check ran in the
                    // background, cancel only closes the dialog.
                    if (isBackstage)  update_Dialog.dismiss();
                    else {
                        // In the foreground only "0" continues like an up-to-date check; any other
                        // value, including ones that showed the optional text, calls
                        // delALLActivity.
                        if (forced_update.equals("0")) {
                            update_Dialog.dismiss();
                            updateCityData();
                            intent.putExtra(TRANSFER_ONE, "skip");
                            intent.putExtra(TRANSFER_TWO, "-");
                            intent.putExtra(TRANSFER_THREE, 0);
                            intent.setAction(BROADCAST_ACTION);
                            activity.sendBroadcast(intent);
                        }
                        else {application.delALLActivity();}
                    }
                }
            });
            update_Dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // In the foreground the back key dismisses the dialog, calls delALLActivity
                    // and is consumed; in the background, false leaves the key to the dialog's
                    // default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && !isBackstage) {
                        update_Dialog.dismiss();
                        application.delALLActivity();
                        return true;
                    }
                    return false;
                }
            });
        }
    }
