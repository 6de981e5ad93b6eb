/*
 * Runs the feedback and product-detail screens against a local Server started once for the whole
 * class, and reads what it recorded: request counts in counts and complaints as "mail: text".
 * Counts carry over from earlier tests, so a test reads a count before acting and checks the
 * change. Answers arrive from another thread, so tests wait with ScreensTest.idleUntil and then
 * assert again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorvoto.indonesia.R;
import lorvoto.indonesia.Ui.Activity.FeedbackActivity;
import lorvoto.indonesia.Ui.Activity.ProApplyActivity;
import lorvoto.indonesia.Ui.Activity.ProDetailActivity;
import lorvoto.indonesia.Utils.AppConfig;
import lorvoto.indonesia.Utils.AppUtils;

/** The jobs that talk to the server, against the stand-in server on a free port. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server(0);
        // App.onCreate copies baseUrl into EasyHttp, so baseUrl must already hold the server's
        // address when each test's application is created.
        AppConfig.baseUrl = "http://localhost:" + server.port() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static int count(String key) {
        Integer n = server.counts.get(key);
        // A key that was never counted is absent from the map and reads as 0.
        return n == null ? 0 : n;
    }

    private static FeedbackActivity sendFeedback(String mail, String complaint) {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.emal)).setText(mail);
        ((EditText) feedback.findViewById(R.id.conten)).setText(complaint);
        feedback.findViewById(R.id.ok).performClick();
        return feedback;
    }

    @Test
    public void feedbackIsSentAndClosesTheScreen() throws Exception {
        FeedbackActivity feedback = sendFeedback("a@b.id", "Halo");
        // The screen finishes only once the server has accepted the complaint, so waiting for it
        // waits for the round trip.
        ScreensTest.idleUntil(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        assertTrue(server.complaints.contains("a@b.id: Halo"));
    }

    @Test
    public void feedbackNeedsEmailAndMessageAndStaysOpenOnServerError() throws Exception {
        // An empty email or an empty message is refused with a toast, and the screen stays open.
        assertFalse(sendFeedback("", "Halo").isFinishing());
        assertEquals("Silakan isi email Anda", ShadowToast.getTextOfLatestToast());
        assertFalse(sendFeedback("a@b.id", "").isFinishing());
        assertEquals("Silakan isi pesan Anda", ShadowToast.getTextOfLatestToast());
        // A one-space message passes the check on the screen, but the server is expected to refuse
        // it. The screen must then stay open and keep the text.
        FeedbackActivity feedback = sendFeedback("a@b.id", " ");
        ScreensTest.idleUntil(feedback::isFinishing);
        assertFalse(feedback.isFinishing());
        assertEquals(" ", ((EditText) feedback.findViewById(R.id.conten)).getText().toString());
    }

    private static ProDetailActivity openDetail(String id) throws Exception {
        Intent intent = new Intent().putExtra("pro_Id", id);
        ProDetailActivity detail = Robolectric.buildActivity(ProDetailActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.title);
        // The title is filled from the server's answer, so a non-empty title marks the load as
        // handled.
        ScreensTest.idleUntil(() -> title.length() > 0);
        return detail;
    }

    @Test
    public void detailShowsSavesAndSendsTheProduct() throws Exception {
        int views = count("clickCount:1");
        ProDetailActivity detail = openDetail("1");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Memuat...", shadowOf(dialog).getMessage().toString());
        assertFalse(dialog.isShowing());
        assertEquals("Pinjaman Kilat", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("Pinjaman Kilat", AppUtils.loadMap("history").get("1").getName());
        BridgeWebView web = (BridgeWebView) detail.findViewById(R.id.pro_webview);
        assertEquals("file:///android_asset/proDetail.html", shadowOf(web).getLastLoadedUrl());
        // Nothing reaches the page before it has finished loading; BridgeWebView queues the
        // product until then.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        // Robolectric does not finish page loads by itself, so the test calls onPageFinished,
        // which sends what was queued.
        web.getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // The product JSON is passed to onBridgeData as one quoted string, hence the escaped
        // quotes.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("onBridgeData(\"{\\\"id\\\":\\\"1\\\""));
        // Opening a product is expected to send clickCount for it twice.
        ScreensTest.idleUntil(() -> count("clickCount:1") == views + 2);
        assertEquals(views + 2, count("clickCount:1"));
    }

    @Test
    public void unknownProductShowsAndSavesNothing() throws Exception {
        // Id 99 gets no product from the server, so the title stays empty.
        ProDetailActivity detail = Robolectric.buildActivity(ProDetailActivity.class, new Intent().putExtra("pro_Id", "99")).setup().get();
        // A favourite tap while loading, and again after the load has ended, must store nothing,
        // and no history is saved either.
        detail.findViewById(R.id.collection).performClick();
        ScreensTest.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.collection).performClick();
        assertEquals("", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertNull(AppUtils.loadMap("history"));
        assertNull(AppUtils.loadMap("collection"));
    }

    private static int icon(ProDetailActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.collection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void favouriteToggleAddsThenRemoves() throws Exception {
        ProDetailActivity detail = openDetail("2");
        // shoucang shows while the product is not in "collection", and shoucangonckek once it is.
        assertEquals(R.mipmap.shoucang, icon(detail));
        detail.findViewById(R.id.collection).performClick();
        assertEquals(R.mipmap.shoucangonckek, icon(detail));
        assertTrue(AppUtils.loadMap("collection").containsKey("2"));
        // Reopening shows that the icon comes from what is stored, not from the earlier screen.
        detail = openDetail("2");
        assertEquals(R.mipmap.shoucangonckek, icon(detail));
        detail.findViewById(R.id.collection).performClick();
        assertEquals(R.mipmap.shoucang, icon(detail));
        // Removing the last favourite leaves an empty map stored, not null.
        assertTrue(AppUtils.loadMap("collection").isEmpty());
    }

    /** Submits from the page as proDetail.html does and returns the screen it opened, if any. */
    private static Intent submit(String id) throws Exception {
        ProDetailActivity detail = openDetail(id);
        int clicks = count("countClick:" + id);
        BridgeWebView web = (BridgeWebView) detail.findViewById(R.id.pro_webview);
        ((BridgeWebView) shadowOf(web).getJavascriptInterface("bridge")).callHandler("submitFromWeb", "{}");
        ScreensTest.idleUntil(() -> count("countClick:" + id) == clicks + 1);
        assertEquals(clicks + 1, count("countClick:" + id));
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void submitFollowsTheJumpMode() throws Exception {
        // By the asserts, product 1's jump mode opens its URL outside the app through ACTION_VIEW,
        // product 2's opens it in ProApplyActivity, and product 3's opens nothing.
        Intent view = submit("1");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/apply/1", view.getDataString());
        Intent apply = submit("2");
        assertEquals(ProApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("https://example.com/apply/2", apply.getStringExtra("pro_url"));
        assertNull(submit("3"));
    }
}
