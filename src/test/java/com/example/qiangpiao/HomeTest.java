/*
 * Runs the app from the launcher intent the manifest resolves. The welcome screen stores the
 * banner from the local server and opens MainActivity, whose buttons, settings fetch, menu, update
 * check, download, back handling and exit are then checked. Screens are linked by taking each next
 * started intent from the Robolectric shadow and building it, and network replies arrive only
 * while Backend.idleUntil runs the main looper. The static MainApplication flags isupdated and
 * isConnected outlive a test, so they are reset in tearDown or in a finally block. System.exit is
 * intercepted through a SecurityManager so that exit paths can be asserted.
 */
package com.example.qiangpiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.qiangpiao.DataEncapsulation.ImageData;
import com.example.qiangpiao.DemandModules.DemandActivity;
import com.example.qiangpiao.HotelshopModules.HotelshopActivity;
import com.example.qiangpiao.PlaneModules.PlaneActivity;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.TrainModules.TrainActivity;
import com.example.qiangpiao.VersionUpdates.UpDataIntentService;
import com.example.qiangpiao.VersionUpdates.VersionDialog;
import com.example.qiangpiao.Whither.FixedConnection;
import com.example.qiangpiao.Whither.MainActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;
import com.example.qiangpiao.Whither.WebViewBrowser;
import com.example.qiangpiao.Whither.WelcomeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.qiangpiao.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app as Android starts it, from the manifest's launcher to the home screen and its jobs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainApplication app;

    @Before
    public void setUp() {
        Backend.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // isupdated is static and is set by the download tests, so it is cleared before the next
        // test starts.
        MainApplication.isupdated = false;
    }

    /** Starts the manifest's MAIN/LAUNCHER activity as Android does. */
    private WelcomeActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity matching MAIN/LAUNCHER in this package must be WelcomeActivity.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(WelcomeActivity.class.getName(), launcher.activityInfo.name);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        return Robolectric.buildActivity(WelcomeActivity.class, main).setup().get();
    }

    private static Intent next(Activity a) {
        // peek waits without consuming the start; get then removes it, so a later call sees only
        // newer starts.
        Backend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** From the launcher to the home screen the start-up screen opens. */
    private MainActivity home() {
        Intent next = next(launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private void setVersionName(String name) {
        // Sets the versionName the package manager reports, which the update check compares; e.g.
        // 0.9 brings up the update dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    /** The latest start of service cls, null if none. */
    private Intent started(Class<?> cls) {
        Intent found = null;
        // Drains every queued service start and keeps the last one for cls; the queue is empty
        // afterwards, so a second call finds only newer starts.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    private static AlertDialog shownDialog() {
        // Waits until the latest dialog is showing, since a dialog can be raised from a network
        // reply.
        Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static PopupWindow menu(MainActivity home) throws Exception {
        // Reads MainActivity's private popupWindow field by reflection.
        Field field = MainActivity.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        return (PopupWindow) field.get(home);
    }

    private static void press(Activity a, int keyCode) {
        // Sends only a key-down event.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** Runs r, which must end the process through System.exit(0); the call is caught, not carried out. */
    private static void expectExit(Runnable r) {
        SecurityManager old = System.getSecurityManager();
        // The replacement allows every permission, so test code keeps running, and refuses only
        // exit. A System.exit call becomes a SecurityException carrying the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            r.run();
            // Reaching this line means r returned without calling exit.
            fail("System.exit was not called");
        } catch (SecurityException e) {
            // The status must be 0; any other status fails here.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored even when an assertion fails.
            System.setSecurityManager(old);
        }
    }

    /** True once the image view shows the picture Universal Image Loader fetched for url. */
    private static boolean showsPicture(ImageView view, String url) {
        // Matches by bitmap identity against the loader's memory-cache entries for url, so a
        // placeholder drawable does not count.
        List<android.graphics.Bitmap> loaded = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        Drawable shown = view.getDrawable();
        return shown instanceof BitmapDrawable && loaded.contains(((BitmapDrawable) shown).getBitmap());
    }

    @Test
    public void startUpStoresTheBannerAndHomeShowsItsPicturesAndOpensTheirLinks() {
        WelcomeActivity welcome = launch();
        Intent next = next(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The welcome screen finishes once it has started the home screen.
        assertTrue(welcome.isFinishing());
        DatebaseTools db = new DatebaseTools(app);
        // The server's banner has version "2" and three images.
        assertEquals("2", db.getImageVersion());
        List<ImageData> banner = db.getImageData();
        assertEquals(3, banner.size());
        assertEquals("http://static.travel.example/banner/spring.jpg", banner.get(0).getImage_url());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = home.findViewById(R.id.viewPager_cycle);
        assertEquals(3, pager.getAdapter().getCount());
        String first = banner.get(0).getImage_url();
        // The pager tags each page view with its image URL; the test waits until the first page
        // shows its loaded bitmap.
        Backend.idleUntil(() -> pager.findViewWithTag(first) != null && showsPicture((ImageView) pager.findViewWithTag(first), first));

        pager.findViewWithTag(first).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewBrowser.class.getName(), page.getComponent().getClassName());
        assertEquals(banner.get(0).getVisit_url(), page.getStringExtra("url"));
        // the third picture has no link
        pager.setCurrentItem(2, false);
        Backend.idleUntil(() -> pager.findViewWithTag(banner.get(2).getImage_url()) != null);
        pager.findViewWithTag(banner.get(2).getImage_url()).performClick();
        // An empty link opens nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bannerIsFetchedOnlyWhenTheServersVersionDiffers() {
        DatebaseTools db = new DatebaseTools(app);
        // A stored banner that already carries the server's version "2" is kept, so one image
        // remains after start-up.
        db.saveImageData(Collections.singletonList(new ImageData("http://static.travel.example/banner/old.jpg", "")), "2");
        next(launch());
        assertEquals(1, db.getImageData().size());

        // With stored version "1", start-up fetches again and replaces the single image with the
        // server's three images and version "2".
        db.saveImageData(Collections.singletonList(new ImageData("http://static.travel.example/banner/old.jpg", "")), "1");
        launch();
        Backend.idleUntil(() -> db.getImageData().size() == 3);
        assertEquals("2", db.getImageVersion());
    }

    @Test
    public void firstStartFetchesTheTrainAndFlightSettings() {
        home();
        // isFirst and isFirstFlight clear once the train and flight settings have arrived; the
        // values below come from the server's reply.
        Backend.idleUntil(() -> !app.isFirst() && !app.isFirstFlight());
        assertEquals(5, app.getMax_passenger());
        assertEquals(28L, app.getTrain_before_booking());
        assertEquals(180, app.getFlight_before_sell());
        assertEquals(25, app.getDelay_ins_price());
        assertEquals("http://data.travel.example/html/rule_flight.html", app.getFlight_rule_url());
    }

    @Test
    public void eachButtonOpensItsScreenOrWithoutNetworkTheNetworkDialog() {
        MainActivity home = home();
        // Each row holds a button id, the screen it must open and, for the two web pages, the
        // fixed URL. Every opened screen gets position "other".
        Object[][] buttons = {
                {R.id.imgBut_plane, PlaneActivity.class, null}, {R.id.But_train, TrainActivity.class, null},
                {R.id.imgBut_hotel, HotelshopActivity.class, null}, {R.id.But_demand, DemandActivity.class, null},
                {R.id.But_car, WebViewBrowser.class, FixedConnection.CarUrl}, {R.id.But_ticket, WebViewBrowser.class, FixedConnection.TicketUrl}};
        for (Object[] b : buttons) {
            home.findViewById((Integer) b[0]).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), opened.getComponent().getClassName());
            assertEquals("other", opened.getStringExtra("position"));
            if (b[2] != null) {
                assertEquals(b[2], opened.getStringExtra("url"));
            }
        }
        // While the static isConnected flag is false, a button opens no screen and shows the
        // dialog with the open button. The flag is restored in finally for later tests.
        MainApplication.isConnected = false;
        try {
            home.findViewById(R.id.But_train).performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
            assertNotNull(shownDialog().findViewById(R.id.but_open));
        } finally {
            MainApplication.isConnected = true;
        }
    }

    @Test
    public void menuUpdateShowsTheLatestToastOrTheUpdateDialogWhoseDownloadStarts() throws Exception {
        MainActivity home = home();
        // The menu key shows the popup. Its update button runs the version check, which at the
        // current version ends in the latest-version toast.
        press(home, KeyEvent.KEYCODE_MENU);
        assertTrue(menu(home).isShowing());
        View update = menu(home).getContentView().findViewById(R.id.imgBut_update);
        update.performClick();
        Backend.idleUntil(() -> home.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));

        // At 0.9 the same check shows the update dialog. Its open button starts
        // UpDataIntentService and sets isupdated, after which a further check only shows the
        // downloading toast.
        setVersionName("0.9");
        update.performClick();
        AlertDialog dialog = shownDialog();
        assertEquals(home.getString(R.string.update_content), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.but_open).performClick();
        assertNotNull(started(UpDataIntentService.class));
        assertTrue(MainApplication.isupdated);
        update.performClick();
        assertEquals(home.getString(R.string.download_file), ShadowToast.getTextOfLatestToast());
    }

    /** A reply without the version is a failed check; versions compare part by part as numbers. */
    @Test
    public void updateReplyWithoutVersionFailsAndATenthReleaseIsNewerThanANinth() throws Exception {
        MainActivity home = home();
        String url = "{name:'android_qiangpiao_update_url',value:'http://data.travel.example/download/qiangpiao-1.10.apk'}";
        // A reply carrying only the download URL entry has no version, so the check fails and the
        // last broadcast carries content "error".
        new VersionDialog(home).onDataChanged(new JSONObject("{ok:true,result:[" + url + "]}"), 0);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("error", sent.get(sent.size() - 1).getStringExtra("content"));

        // 1.9 against 1.10: the first parts are both 1, then 10 beats 9, so 1.10 is newer although
        // it sorts before 1.9 as text.
        setVersionName("1.9");
        new VersionDialog(home).onDataChanged(new JSONObject("{ok:true,result:[" + url
                + ",{name:'android_qiangpiao_version',value:'1.10'},{name:'android_qiangpiao_forced_update',value:'0'}]}"), 0);
        assertEquals(home.getString(R.string.update_content), ((TextView) shownDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /** An older app at start-up: the update dialog; "no update" goes on to the home screen. */
    @Test
    public void startUpUpdateDialogCancelOpensHome() {
        setVersionName("0.9");
        WelcomeActivity welcome = launch();
        AlertDialog dialog = shownDialog();
        // At start-up the cancel button reads no_update, and pressing it continues to
        // MainActivity.
        assertEquals(welcome.getString(R.string.no_update), ((TextView) dialog.findViewById(R.id.but_cancel)).getText().toString());
        dialog.findViewById(R.id.but_cancel).performClick();
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
    }

    /** "Update now" at start-up: the start-up screen shows the progress UpDataIntentService broadcasts; the APK goes to the installer, which takes over. */
    @Test
    public void startUpDownloadShowsItsProgressAndNotification() {
        // each test has its own external storage, while MainUrl.DATA_PATH keeps the first one's
        ShadowEnvironment.setExternalStorageDirectory(new File(MainUrl.DATA_PATH).getParentFile().toPath());
        // 0.9 makes the start-up check show the update dialog, whose open button queues the
        // download service.
        setVersionName("0.9");
        WelcomeActivity welcome = launch();
        shownDialog().findViewById(R.id.but_open).performClick();
        Intent download = started(UpDataIntentService.class);
        // Robolectric does not run a queued service start by itself, so the started intent is run
        // here by hand.
        Robolectric.buildService(UpDataIntentService.class, download).create().startCommand(0, 1);
        ProgressBar progress = welcome.findViewById(R.id.pb_download);
        // The progress bar must be visible and at 100, and the label must show 100%.
        Backend.idleUntil(() -> progress.getVisibility() == View.VISIBLE && progress.getProgress() == 100);
        assertTrue(((TextView) welcome.findViewById(R.id.tv_download)).getText().toString().contains("100%"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 1 must have been posted.
        assertNotNull(shadowOf(notifications).getNotification(1));
        // the installer takes over: once the service is done (and a last idle) no home screen opens
        Intent install = next(welcome);
        // After isupdated clears, a further idle lets any pending start run; no start may follow
        // the installer intent.
        Backend.idleUntil(() -> !MainApplication.isupdated);
        Backend.idleUntil(() -> true);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer reads the APK through a FileProvider content URI, so the intent must grant
        // read permission.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("content://com.qiangpiao.fileprovider/apk/Qiangpiao.apk", install.getData().toString());
    }

    @Test
    public void menuExitEndsTheApp() throws Exception {
        MainActivity home = home();
        press(home, KeyEvent.KEYCODE_MENU);
        View exit = menu(home).getContentView().findViewById(R.id.imgBut_exit);
        // The exit button must call System.exit(0). The exception stops the handler at that call,
        // so the finish seen next happened before it.
        expectExit(exit::performClick);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesTheMenuThenShowsTheToastAndASecondBackEndsTheApp() throws Exception {
        MainActivity home = home();
        press(home, KeyEvent.KEYCODE_MENU);
        // With the menu open, back only closes it and shows no toast.
        press(home, KeyEvent.KEYCODE_BACK);
        assertFalse(menu(home).isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The first back with no menu shows a toast and keeps the activity; the second back
        // finishes it and calls System.exit(0).
        press(home, KeyEvent.KEYCODE_BACK);
        assertEquals(home.getString(R.string.showtoast), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        expectExit(() -> press(home, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
