/*
 * Prepares the preferences store and the HTTP base URL once, before any activity of the app is
 * created.
 */
package lorvoto.indonesia;

import android.app.Application;

import com.zhouyou.http.EasyHttp;

import lorvoto.indonesia.Utils.AppConfig;
import lorvoto.indonesia.Utils.PrefsHelper;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PrefsHelper.init(this);
        EasyHttp.setBaseUrl(AppConfig.baseUrl);
    }
}
