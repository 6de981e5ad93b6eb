/*
 * Stand-in for the JsBridge library's web view (no registry serves it). The page calls
 * bridge.callHandler(name, data) to run a registered handler on the main thread; send(data) waits
 * for the page to finish loading and then calls the page's onBridgeData(data).
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final List<String> queue = new ArrayList<>();
    private boolean loaded;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "bridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
                for (String data : queue) {
                    call("onBridgeData", data);
                }
                queue.clear();
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        loaded = false;
        super.loadUrl(url);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void send(String data) {
        if (loaded) {
            call("onBridgeData", data);
        } else {
            queue.add(data);
        }
    }

    @JavascriptInterface
    public void callHandler(final String name, final String data) {
        post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.get(name);
                if (handler != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            // Each answer goes to the page's one global onBridgeCallback, with
                            // nothing tying it to the call it answers; in JsBridge, the page
                            // passes its own callback to WebViewJavascriptBridge.callHandler and
                            // gets back the answer to that call.
                            call("onBridgeCallback", answer);
                        }
                    });
                }
            }
        });
    }

    private void call(String function, String data) {
        evaluateJavascript("window." + function + " && " + function + "(" + JSONObject.quote(data) + ")", null);
    }
}
