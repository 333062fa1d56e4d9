/*
 * Tests the city-list update run by IntentServices and the query builder in EncryUtils. For the
 * update, it starts the service as the app does, builds the recorded service with Robolectric and
 * invokes its onHandleIntent reflectively, so the work finishes on the test thread. Stored
 * versions and city counts are compared with JSON fetched straight from the backend urls. It then
 * checks that a known version skips the fetch and a different one restores the list.
 */
package com.example.qiangpiao;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.example.Encryption.EncryUtils;
import com.example.qiangpiao.ServiceClass.IntentServices;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The shared classes below the screens, through the code as the program joins it. The settings that
 * GetSettingTools stores as MainActivity starts it are checked in HomeTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedTest {
    /**
     * The running application, cast to MainApplication, passed as context to the service and the
     * database helper.
     */
    private MainApplication application;

    @Before
    public void setUp() {
        Backend.start();
        application = (MainApplication) RuntimeEnvironment.getApplication();
    }

    private static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter makes next() return the whole UTF-8 body as one string; an empty
            // body throws NoSuchElementException.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void cityUpdateStoresThePlatformsCitiesAndSkipsTheListWhenTheVersionIsKnown() throws Exception {
        DatebaseTools tools = new DatebaseTools(application);
        // The first run passes whatever version is stored now, and the list is fetched.
        runCityUpdate(MainUrl.TRAIN_URL, "TRAIN", tools.getCityVersion("TRAIN"));
        // The expected version is read from the first element of the "result" array.
        String version = get(MainUrl.TRAIN_URL).getJSONArray("result").getJSONObject(0).getString("version");
        assertEquals(version, tools.getCityVersion("TRAIN"));
        int stored = tools.getCityData("TRAIN").size();
        // Every city in the platform's list must be stored: the count equals the length of the
        // CITY_URL result for TRAIN.
        assertEquals(get(MainUrl.CITY_URL + "platformCode=TRAIN").getJSONArray("result").length(), stored);
        assertFalse(MainApplication.isdownload);

        // With the stored version the list is not fetched again: cities removed here stay removed.
        SQLiteDatabase db = tools.getWritableDatabase();
        // Rows are deleted straight from the "city" table, so only a new fetch could bring them
        // back.
        db.delete("city", "platform = ?", new String[]{"TRAIN"});
        db.close();
        runCityUpdate(MainUrl.TRAIN_URL, "TRAIN", tools.getCityVersion("TRAIN"));
        assertTrue(tools.getCityData("TRAIN").isEmpty());
        // A different stored version brings the list back.
        runCityUpdate(MainUrl.TRAIN_URL, "TRAIN", "old");
        assertEquals(stored, tools.getCityData("TRAIN").size());
    }

    /** Starts the service as VersionDialog does and runs its work on this thread. */
    private void runCityUpdate(String url, String name, String version) throws Exception {
        IntentServices.startCityUpdate(application, url, name, version);
        Intent started = org.robolectric.Shadows.shadowOf(application).getNextStartedService();
        IntentServices service = Robolectric.buildService(IntentServices.class, started).create().get();
        // onHandleIntent is protected and would run on a worker thread; calling it by reflection
        // makes the work synchronous. Any exception it throws arrives wrapped in
        // InvocationTargetException.
        Method work = IntentServices.class.getDeclaredMethod("onHandleIntent", Intent.class);
        work.setAccessible(true);
        work.invoke(service, started);
    }

    @Test
    public void queryKeepsSortedKeysDropsEmptyValuesAndEncodes() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("username", "sampleuser");
        map.put("action", "findOrder");
        map.put("empty", "");
        map.put("blank", null);
        map.put("src", "北京 南");
        map.put("service", "a&b=c");
        // Keys come out sorted (action, service, src, username); the "" and null values are
        // dropped. Values are UTF-8 url-encoded: "北京 南" becomes %E5%8C%97%E4%BA%AC+%E5%8D%97, the
        // space turning into "+", and "a&b=c" becomes a%26b%3Dc.
        assertEquals("action=findOrder&service=a%26b%3Dc&src=%E5%8C%97%E4%BA%AC+%E5%8D%97&username=sampleuser",
                EncryUtils.filter_and_sorts(map));
    }
}
