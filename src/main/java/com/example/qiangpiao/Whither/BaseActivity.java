package com.example.qiangpiao.Whither;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.qiangpiao.CommonTools.GetSreen;
import com.example.qiangpiao.CommonTools.OpenNetwoekDialog;
import com.example.qiangpiao.VolleyTools.GetSettingTools;
import com.example.qiangpiao.VolleyTools.TrainVolleyTools;
import com.qiangpiao.R;

public class BaseActivity extends Activity {
    protected MainApplication application;
    protected Intent intent;
    public Intent skipIntent;
    protected TrainVolleyTools volleyTools;
    protected OpenNetwoekDialog openNetwoekDialog;
    protected GetSreen getSreen;

    protected WindowManager.LayoutParams params;
    protected PopupWindow popupWindow;
    protected Toast toast;
    protected GetSettingTools settingTools;
    /**
     * Milliseconds allowed between two back presses for MainActivity to exit.
     */
    protected static final int WAIT_TIME = 1000;
    protected String user = "sampleuser";
    protected String code = "10";


    /**初始化变量*/
    protected void inVoking() {
        application = (MainApplication) this.getApplication();
        // Registers this screen so MainApplication.delALLActivity can finish it on exit.
        application.addActivity(BaseActivity.this);
        intent = this.getIntent();
        skipIntent = new Intent();
        openNetwoekDialog = new OpenNetwoekDialog(BaseActivity.this,BaseActivity.this);
        volleyTools = new TrainVolleyTools(BaseActivity.this, BaseActivity.this);
        getSreen = new GetSreen(BaseActivity.this);
        settingTools = new GetSettingTools(application);
        // params is the window's own attribute object; showDrogress and the dismiss listener
        // change its alpha, so it must be set before speedDrogress runs.
        params = getWindow().getAttributes();
        speedDrogress();
    }

    /**View 控件初始化*/
    @SuppressWarnings("unchecked")
    protected final <E extends View> E widget(int id) {
        try {
            // The cast is unchecked, so a wrong view type fails at the caller's assignment, not
            // inside this try.
            return (E) findViewById(id);
        } catch (ClassCastException e) {
            throw e;
        }
    }

    /**View 控件初始化*/
    @SuppressWarnings("unchecked")
    protected final <E extends View> E getView(int id) {
        try {
            // With a null parent, the root's layout attributes are not applied until the view is
            // added somewhere.
            return (E) getLayoutInflater().inflate(id, null);
        } catch (ClassCastException e) {
            throw e;
        }
    }

    /**View 控件初始化*/
    @SuppressWarnings("unchecked")
    protected final <E extends View> E getWidget(View view , int id) {
        try {
            return (E) view.findViewById(id);
        } catch (ClassCastException e) {
            throw e;
        }
    }

    /**获取color.xml中值*/
    protected int getColors(int colorId){
        return this.getResources().getColor(colorId);
    }

    /**提示信息*/
    protected void showToast(int showText){
        toast = Toast.makeText(BaseActivity.this, showText,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, Gravity.CENTER, Gravity.CENTER);
        toast.show();
    }

    /**提示信息*/
    protected void showToast( String showText){
        toast = Toast.makeText(BaseActivity.this, showText,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, Gravity.CENTER, Gravity.CENTER);
        toast.show();
    }


    /**加载圆形进度条*/
    protected void speedDrogress(){
       popupWindow = new PopupWindow();
        View view = getLayoutInflater().inflate(R.layout.activity_layout_progress,null);
        popupWindow.setHeight(200);
        popupWindow.setWidth(200);
        // Focusable lets the back key close the progress popup first; touches outside it are
        // ignored.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming set by showDrogress whenever the popup closes, however it
                // was closed.
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }
    protected void showDrogress(View v){
        // Dims the screen to 70% while the progress popup is shown; v must already be attached to
        // a window.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    protected void hideDrogress(){
        // Dismisses only when showing, so the restore listener runs once per show.
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
