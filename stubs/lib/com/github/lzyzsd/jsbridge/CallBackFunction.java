/* Stand-in for the JsBridge library (no registry serves it): a handler's answer to the page. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
