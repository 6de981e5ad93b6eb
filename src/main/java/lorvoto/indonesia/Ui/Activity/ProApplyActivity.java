/*
 * Opens a product's application page in a BridgeWebView, using the URL from the "pro_url" extra
 * that ProDetailActivity sets for jump mode "2". The back key steps back through the page history
 * first and leaves the activity only from the first page.
 */
package lorvoto.indonesia.Ui.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import lorvoto.indonesia.R;

public class ProApplyActivity extends AppCompatActivity {
    private BridgeWebView applyWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        applyWeb = (BridgeWebView) findViewById(R.id.apply_webview);
        String pro_url = getIntent().getStringExtra("pro_url");
        applyWeb.loadUrl(pro_url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only while the WebView has earlier pages does back stay inside it. Every other key, and
        // back from the first page, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && applyWeb.canGoBack()) {
            applyWeb.goBack();
            //当webview不是处于第一页面时，返回上一个页面
            Log.e("ProApplyActivity---","applyWeb操作");
            // Returning true consumes the key, so the activity does not also act on it.
            return true;

        } else {

            Log.e("ProApplyActivity---","back操作");
            return super.onKeyDown(keyCode, event);
        }
    }
}
