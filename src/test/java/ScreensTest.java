/*
 * Checks the app's screens in Robolectric without a server. Lists get their rows from products
 * saved through AppUtils, before or while the screen runs. The tests idle the main looper
 * themselves so that posted work, such as a delayed start or a finished download, takes effect.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lorvoto.indonesia.Bean.ProDetailBean;
import lorvoto.indonesia.MainActivity;
import lorvoto.indonesia.R;
import lorvoto.indonesia.Ui.Activity.CollectionActivity;
import lorvoto.indonesia.Ui.Activity.FeedbackActivity;
import lorvoto.indonesia.Ui.Activity.HistoryActivity;
import lorvoto.indonesia.Ui.Activity.NewsDetailActivity;
import lorvoto.indonesia.Ui.Activity.ProApplyActivity;
import lorvoto.indonesia.Ui.Activity.ProDetailActivity;
import lorvoto.indonesia.Ui.Activity.SplActivity;
import lorvoto.indonesia.Ui.Activity.VersionActivity;
import lorvoto.indonesia.Utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** Runs the main looper until done holds or about 3 s have passed. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps so off-thread work can finish, then idles so that what it posted runs;
        // 60 rounds of 50 ms give the 3 s limit. On timeout it returns without failing, so callers
        // assert the condition again.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void splashOpensMainAfterTwoSeconds() {
        // pause and resume put the splash through a second resume; the last check shows that no
        // second start of MainActivity follows.
        SplActivity splash = Robolectric.buildActivity(SplActivity.class).setup().pause().resume().get();
        // 1900 ms is just short of the delay, so nothing may have started yet; 100 ms more reaches
        // 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainOpensEachEntry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.history, R.id.favourite, R.id.feedback, R.id.about};
        // screens lines up with ids: the entry at each index must open the screen at the same
        // index.
        Class<?>[] screens = {HistoryActivity.class, CollectionActivity.class, FeedbackActivity.class, VersionActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static ProDetailBean.ModelBean product(String id, String name) {
        // ModelBean has no setters, so the bean is built from JSON. id and name go in unescaped
        // and must hold no quote or backslash.
        return AppUtils.getGson().fromJson("{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}", ProDetailBean.ModelBean.class);
    }

    /** Checks the rows' names, that the first row opens its product, and that Back closes. */
    private static void assertRows(Activity list, String... names) {
        // Idling lets the RecyclerView lay out its rows, so the child count is the number of rows
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.pop_recys);
        assertEquals(names.length, rows.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) rows.getChildAt(i)).getText().toString());
        }
        if (names.length > 0) {
            rows.getChildAt(0).performClick();
            Intent detail = shadowOf(list).getNextStartedActivity();
            assertEquals(ProDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("1", detail.getStringExtra("pro_Id"));
        }
        list.findViewById(R.id.brek).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void historyListsViewedProducts() {
        // Nothing is stored under "history" yet, so the first screen has no rows and only Back is
        // checked.
        assertRows(Robolectric.buildActivity(HistoryActivity.class).setup().get());
        AppUtils.saveHistory(product("1", "Pinjaman Kilat"), "history");
        AppUtils.saveHistory(product("2", "Dana Cepat"), "history");
        assertRows(Robolectric.buildActivity(HistoryActivity.class).setup().get(), "Pinjaman Kilat", "Dana Cepat");
    }

    @Test
    public void favouritesReloadOnResume() {
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.pop_recys)).getChildCount());
        AppUtils.saveFavorite(product("1", "Pinjaman Kilat"), "collection");
        // The screen is not rebuilt, so the new favourite shows only if resuming reloads the
        // stored list.
        controller.pause().resume();
        assertRows(controller.get(), "Pinjaman Kilat");
    }

    @Test
    public void aboutShowsBundledPage() throws Exception {
        VersionActivity about = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("Tentang", ((TextView) about.findViewById(R.id.title)).getText().toString());
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) about.findViewById(R.id.version)).getLastLoadedUrl());
        about.getAssets().open("about.html").close();
        about.findViewById(R.id.brek).performClick();
        assertTrue(about.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // Both press and release are sent, since Back is acted on when the key is released after a
        // tracked press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void applyBackStepsThroughWebHistoryThenLeaves() {
        Intent intent = new Intent().putExtra("pro_url", "http://localhost/apply");
        ProApplyActivity apply = Robolectric.buildActivity(ProApplyActivity.class, intent).setup().get();
        WebView web = (WebView) apply.findViewById(R.id.apply_webview);
        assertEquals("http://localhost/apply", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://localhost/apply");
        shadowOf(web).pushEntryToHistory("http://localhost/apply/step2");
        pressBack(apply);
        // The first Back must go one step back in the page history and leave the screen open; the
        // second, with no step left, must close it.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!apply.isFinishing());
        pressBack(apply);
        assertTrue(apply.isFinishing());
    }

    @Test
    public void newsDetailShowsItsExtras() throws Exception {
        Intent intent = new Intent().putExtra("title", "Berita").putExtra("content", "<b>Halo</b> dunia")
                .putExtra("image", new java.io.File("src/main/res/mipmap/back.png").toURI().toString());
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("Berita", ((TextView) news.findViewById(R.id.tb_middle)).getText().toString());
        assertEquals("Berita", ((TextView) news.findViewById(R.id.news_detail_title)).getText().toString());
        assertEquals("Halo dunia", ((TextView) news.findViewById(R.id.news_detail_content)).getText().toString());
        ImageView image = (ImageView) news.findViewById(R.id.news_detail_image);
        // The image loads off the main thread, so the test waits for the drawable before reading
        // its size.
        idleUntil(() -> image.getDrawable() != null);
        assertEquals(104, image.getDrawable().getIntrinsicWidth());
        news.findViewById(R.id.tb_left).performClick();
        assertTrue(news.isFinishing());
    }
}
