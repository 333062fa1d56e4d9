/*
 * Checks that the application Robolectric builds from the manifest is a MainApplication, and that
 * a NetWorkData GET sent through it reaches its VolleyDataInter listener with the server's time
 * and the request's code. Backend.start runs first so the local server is listening before the
 * request is sent.
 */
package com.example.qiangpiao;

import com.android.volley.VolleyError;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.Whither.MainApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The build's start: the manifest's application and a Volley request through it to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void serverTimeReachesTheListenerThroughTheApplicationQueue() throws Exception {
        Backend.start();
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        // Single-element arrays let the anonymous listener hand its results back to the test
        // method.
        final JSONObject[] got = new JSONObject[1];
        final int[] position = new int[1];
        NetWorkData data = new NetWorkData(application, "AppStartTest", 1);
        long before = System.currentTimeMillis();
        // The listener is set after sending; the reply only reaches it when idleUntil below runs
        // the main looper.
        data.sendGetRequest("http://data.ticket-service.example/quna-setting?service=quna-setting-datetime-service&action=getLongSystemTime", null);
        data.setVolleyDataInter(new VolleyDataInter() {
            @Override
            public void onDataChanged(JSONObject response, int code) {
                got[0] = response;
                position[0] = code;
            }

            @Override
            public void onErrorHappened(VolleyError error, int code) {
                // Any error fails the test at once instead of waiting out the 20 s timeout.
                throw new AssertionError(error);
            }
        });
        Backend.idleUntil(() -> got[0] != null);
        assertEquals("true", got[0].get("ok").toString());
        long time = got[0].getLong("result");
        // The server time must fall within 5 s either side of the window from before the request
        // to now.
        assertTrue(time >= before - 5000 && time <= System.currentTimeMillis() + 5000);
        // The code given to the listener is the 1 passed to the NetWorkData constructor.
        assertEquals(1, position[0]);
    }
}
