/*
 * Shared base for the app's activities. A subclass calls inVoking from onCreate, which registers
 * the activity with MainApplication's stack and builds the helpers each screen uses, including a
 * progress popup ready to show. Typed view lookups, centred toasts and the dim-and-show progress
 * pair sit alongside. City selection, picking a passenger and entering a passenger are dialogs
 * shared by the train and flight screens. The passenger dialogs write through DatebaseTools and
 * then run the caller's refresh callback, and passengerJson turns one passenger map into the JSON
 * object that orders send.
 */
package com.example.qiangpiao.Whither;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.qiangpiao.Adapter.AddFareAdapter;
import com.example.qiangpiao.Adapter.PublicContactAdapter;
import com.example.qiangpiao.CityList.CityActivity;
import com.example.qiangpiao.CommonTools.GetSreen;
import com.example.qiangpiao.CommonTools.OpenNetwoekDialog;
import com.example.qiangpiao.DataEncapsulation.PublicContactData;
import com.example.qiangpiao.InterfaceTool.SelectCityInter;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.TrainModules.SeatConversion;
import com.example.qiangpiao.VolleyTools.GetSettingTools;
import com.example.qiangpiao.VolleyTools.TrainVolleyTools;
import com.qiangpiao.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {
    protected MainApplication application;
    protected Intent intent;
    /**
     * Public and reused for every navigation from this activity, so extras put by earlier calls
     * stay on it; putExtra with the same key overwrites the old value.
     */
    public Intent skipIntent;
    protected TrainVolleyTools volleyTools;
    protected OpenNetwoekDialog openNetwoekDialog;
    protected GetSreen getSreen;

    /**
     * Window attributes are read once in inVoking. showDrogress and the popup's dismiss listener
     * change only alpha and write this same object back.
     */
    protected WindowManager.LayoutParams params;
    protected PopupWindow popupWindow;
    protected Toast toast;
    protected GetSettingTools settingTools;
    /**
     * Milliseconds allowed between two back presses in MainActivity's exit check.
     */
    protected static final int WAIT_TIME = 1000;
    protected String user = "sampleuser";
    protected String code = "10";


    /**初始化变量*/
    protected void inVoking() {
        // The cast requires MainApplication to be the process's Application class. Adding this
        // activity to its stack lets delALLActivity finish it on exit.
        application = (MainApplication) this.getApplication();
        application.addActivity(BaseActivity.this);
        intent = this.getIntent();
        skipIntent = new Intent();
        openNetwoekDialog = new OpenNetwoekDialog(BaseActivity.this,BaseActivity.this);
        volleyTools = new TrainVolleyTools(BaseActivity.this, BaseActivity.this);
        getSreen = new GetSreen(BaseActivity.this);
        settingTools = new GetSettingTools(application);
        // Must be set before any dismiss of the progress popup, because the dismiss listener
        // created in speedDrogress writes through params.
        params = getWindow().getAttributes();
        speedDrogress();
    }

    /**View 控件初始化*/
    @SuppressWarnings("unchecked")
    protected final <E extends View> E widget(int id) {
        // The cast is unchecked and erased to View, so a wrong element type surfaces as
        // ClassCastException where the caller assigns the result, not inside this try.
        try {
            return (E) findViewById(id);
        } catch (ClassCastException e) {
            throw e;
        }
    }

    /**View 控件初始化*/
    @SuppressWarnings("unchecked")
    protected final <E extends View> E getView(int id) {
        try {
            // Inflates with a null parent, so the result is detached and ready for setContentView
            // or a dialog. The root's layout params apply only once it is added to a parent.
            return (E) getLayoutInflater().inflate(id, null);
        } catch (ClassCastException e) {
            throw e;
        }
    }

    /**View 控件初始化*/
    @SuppressWarnings("unchecked")
    protected final <E extends View> E getWidget(View view , int id) {
        try {
            // Searches only inside view, which is how widgets of inflated dialog and popup layouts
            // are found.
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
        // Each call creates a new toast and keeps only the latest one in the field.
        toast = Toast.makeText(BaseActivity.this, showText,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**提示信息*/
    protected void showToast( String showText){
        toast = Toast.makeText(BaseActivity.this, showText,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**加载圆形进度条*/
    protected void speedDrogress(){
       // Built once per activity and reused. It is 200 by 200 pixels, focusable while shown, and
       // outside touches do not close it, so hideDrogress is what removes it.
       popupWindow = new PopupWindow();
        View view = getLayoutInflater().inflate(R.layout.activity_layout_progress,null);
        popupWindow.setHeight(200);
        popupWindow.setWidth(200);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full opacity that showDrogress lowered, however the popup closes.
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }
    /**
     * Dims the window to 70% opacity, then centres the popup. v supplies the window token, so it
     * must already be attached.
     */
    protected void showDrogress(View v){
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    protected void hideDrogress(){
        // Only a showing popup is dismissed, so calling this when nothing is shown does nothing.
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**城市选择（机票、火车查询页共用）：type 平台名，【position】 1>出发地;2>目的地，选中的城市回调给 selectCityInter*/
    protected void openCityList(SelectCityInter selectCityInter, String type, int position, TextView tv_city) {
        // While the static isdownload flag is set, the city list is not opened and only a toast
        // appears.
        if (MainApplication.isdownload) {
            showToast(R.string.download_city);
        } else {
            // selectCityInter reaches CityActivity through its setter, not through the intent; the
            // intent carries only the type, the position and the current city text.
            new CityActivity().setOnCitySelectData(selectCityInter);
            skipIntent.putExtra("type", type);
            skipIntent.putExtra("position", position);
            skipIntent.putExtra("city", tv_city.getText().toString());
            skipIntent.setClass(this, CityActivity.class);
            startActivity(skipIntent);
        }
    }

    /**从常用联系人选择乘客（火车票、机票订单共用）：存为 kind 类乘客，然后 refresh 刷新乘客列表*/
    protected void showContact(final DatebaseTools datebaseTools, final String kind, final Runnable refresh) {
        final List<PublicContactData> contacts = datebaseTools.getPublicPassenger();
        // With no common contacts, only a toast is shown and refresh never runs.
        if (contacts.isEmpty()) {
            showToast(R.string.train_no_contact);
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = getView(R.layout.train_contact_list);
        ListView list_contact = getWidget(view, R.id.list_contact);
        list_contact.setAdapter(new PublicContactAdapter(this, contacts));
        list_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes contacts directly, matching the adapter built from the same
                // list.
                PublicContactData contact = contacts.get(position);
                // Saves the chosen contact's fields as a kind passenger. The dialog is closed
                // before refresh runs, so the caller's list redraws underneath it.
                datebaseTools.savePassenger(kind, contact.getName(), contact.getType(),
                        contact.getCredentials(), contact.getCredentials_number(), contact.getBirth());
                dialog.dismiss();
                refresh.run();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**新增乘客（火车票、机票订单共用）：姓名、票种、证件类型和号码（儿童填出生日期），存为 kind 类乘客并同时存为常用联系人，然后 refresh 刷新乘客列表*/
    protected void showAddPassenger(final DatebaseTools datebaseTools, final String kind, final Runnable refresh) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = getView(R.layout.train_add_passenger);
        final EditText et_name = getWidget(view, R.id.et_name);
        final EditText et_number = getWidget(view, R.id.et_credentials_number);
        final EditText et_birth = getWidget(view, R.id.et_birth);
        final RadioGroup rg_type = getWidget(view, R.id.rg_type);
        final ListView list_credentials = getWidget(view, R.id.list_credentials);
        final AddFareAdapter addFareAdapter = new AddFareAdapter(this);
        // A one-element array lets the click listener change the selected credential index. It
        // starts at 0, so an adult whose list is never tapped gets the adapter's first item.
        final int[] credentials = { 0 };
        list_credentials.setAdapter(addFareAdapter);
        list_credentials.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                credentials[0] = position;
                // Hands the tapped position to the adapter and redraws the list.
                addFareAdapter.setSaveSelsect(position);
                addFareAdapter.notifyDataSetChanged();
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 成人填证件，儿童填出生日期
                boolean adult = checkedId == R.id.rb_adult;
                // Until the first check change, visibility is whatever the layout declares.
                list_credentials.setVisibility(adult ? View.VISIBLE : View.GONE);
                et_number.setVisibility(adult ? View.VISIBLE : View.GONE);
                et_birth.setVisibility(adult ? View.GONE : View.VISIBLE);
            }
        });
        getWidget(view, R.id.but_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                // Read again at submit time rather than taken from the listener, so the saved type
                // always matches the current radio choice.
                boolean adult = rg_type.getCheckedRadioButtonId() == R.id.rb_adult;
                String type = getString(adult ? R.string.train_adult : R.string.train_child);
                String number = et_number.getText().toString().trim();
                String birth = et_birth.getText().toString().trim();
                // A name is always required; an adult also needs a credential number, and a child
                // needs a birth date. Example: a child with an empty birth field gets the toast,
                // and the dialog stays open.
                if (TextUtils.isEmpty(name) || (adult ? TextUtils.isEmpty(number) : TextUtils.isEmpty(birth))) {
                    showToast(R.string.train_passenger_empty);
                    return;
                }
                // A child saves an empty credential type; an adult saves the adapter item at the
                // stored index.
                String credential = adult ? addFareAdapter.getItem(credentials[0]) : "";
                // Written twice: once under kind for the order, and once under "public" so the new
                // passenger also becomes a common contact.
                datebaseTools.savePassenger(kind, name, type, credential, number, birth);
                datebaseTools.savePassenger("public", name, type, credential, number, birth);
                dialog.dismiss();
                refresh.run();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**订单里的一位乘客（火车票、机票下单共用）：姓名、乘客类型代码、证件类型和号码、出生日期*/
    protected static JSONObject passengerJson(HashMap<String, Object> passenger) throws JSONException {
        JSONObject object = new JSONObject();
        // Android's JSONObject.put removes the key when the value is null, so map entries that are
        // absent are simply left out.
        object.put("name", passenger.get("name"));
        // String.valueOf turns a missing type into the text "null" before conversion, unlike the
        // other fields.
        object.put("type", SeatConversion.getPassagerType(String.valueOf(passenger.get("type"))));
        object.put("credentials", passenger.get("credentials"));
        object.put("credentials_number", passenger.get("credentials_number"));
        object.put("birth", passenger.get("birth"));
        return object;
    }


}
