/*
 * Concrete NetworkHelper that passes every reply and error unchanged to the registered listener,
 * together with the position given at construction.
 */
package com.example.qiangpiao.VolleyTools;

import com.android.volley.VolleyError;
import com.example.qiangpiao.Whither.MainApplication;

import org.json.JSONObject;

public class NetWorkData extends NetworkHelper{

    public NetWorkData(MainApplication application, String TAG, int position) {
        super(application, TAG, position);
    }

    @Override
    protected void disposeVolleyError(VolleyError volleyError) {
        notifyErrorHappened(volleyError);
    }

    @Override
    protected void disposeResponse(JSONObject response) {
        notifyDataChanged(response);
    }
}
