/*
 * Shows a product's details inside a BridgeWebView and reports click statistics for it. onCreate
 * reads the product id, reports a view, sends a status request and then fetches the detail. When a
 * successful detail arrives, the screen sets the title and favourite icon, saves the model to
 * history, loads the bundled proDetail.html page and sends it the model as JSON. When the page
 * calls the "submitFromWeb" handler, the screen records an access and opens the product URL
 * according to its jump mode. The favourite icon stores or removes the model in the "collection"
 * map that CollectionActivity reads.
 */
package lorvoto.indonesia.Ui.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import lorvoto.indonesia.Bean.ProDetailBean;
import lorvoto.indonesia.R;
import lorvoto.indonesia.Utils.AppConfig;
import lorvoto.indonesia.Utils.AppUtils;
import lorvoto.indonesia.Utils.PrefsHelper;
import lorvoto.indonesia.Utils.ProgressDialogHelper;

public class ProDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /*
    * 该页面逻辑：
    * 先拿到proid
    * 请求后台接口：点击统计(提交proid,userId)、商品详情
    * 将商品详情传给前端
    * 前端提交后按商品的跳转方式跳转
    * */
    private static final String TAG = "ProDetailActivity";
    private ImageView brek, collect;
    private TextView title;
    /**
     * Null until a detail response has been parsed. onClick checks it before touching the
     * favourite state.
     */
    private ProDetailBean proDetailBean;
    /**
     * Set inside setExtraForReport, so any request that sends pro_id must be issued after that
     * call.
     */
    private String proId;
    private BridgeWebView proWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_detail);
        initView();
        // Must come before fetchProStatus and loadProDetailForWeb, because it sets proId and both
        // of those send it.
        setExtraForReport();
        setupExtras();
        // The web view is looked up before the detail request is issued, so setupWebView finds it
        // when the response arrives.
        initWebView();
        fetchProStatus();
        loadProDetailForWeb();
    }

    private void loadProDetailForWeb() {
        fetchProDetailForWeb();
    }

    private void setExtraForReport() {
        getSavedUserId();
        proId = getProId();
        reportProView(proId);
    }

    private void initWebView() {
        proWebview = (BridgeWebView) findViewById(R.id.pro_webview);
    }

    private String getSavedUserId() {
        return PrefsHelper.getString("USER_ID", "");
    }

    private String getProId() {
        // The extra key is spelled "pro_Id" with a capital I, and callers must use the same
        // spelling.
        return getIntent().getStringExtra("pro_Id");
    }

    private void setupExtras() {

    }

    private void setupWebView(final ProDetailBean.ModelBean bean) {
        // Each time a product's detail is shown, its model is written to the "history" map that
        // HistoryActivity lists.
        saveToHistory(bean);
        proWebview.loadUrl("file:///android_asset/proDetail.html");
        Gson gson = new Gson();
        String proJson = gson.toJson(bean);
        // The model goes to the page as a JSON string over the bridge.
        proWebview.send(proJson);
        // The name "submitFromWeb" must match the name the page uses when it calls back into the
        // app.
        proWebview.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // An access is recorded on every submit from the page, whatever the jump mode.
                recordProAccess();
                // Mode "1" hands the URL to any app that handles ACTION_VIEW, and mode "2" opens
                // it inside ProApplyActivity. Any other value only records the access.
                switch (bean.getJump_mode()) {
                    case "1":
                        Uri uri = Uri.parse(bean.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    case "2":
                        Intent applyIntent = new Intent(ProDetailActivity.this, ProApplyActivity.class);
                        applyIntent.putExtra("pro_url", bean.getUrl());
                        startActivity(applyIntent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void fetchProStatus() {
        // Sends the user and product ids to clickCountUrl. Both the reply and any error are
        // ignored.
        EasyHttp.get(AppConfig.clickCountUrl)
                .params("user_id", AppConfig.userId)
                .params("pro_id", proId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        onStatusLoaded(s);
                    }

                    public void onStatusLoaded(String response) {

                    }
                });
    }

    private void recordProAccess() {
        // Sends the source, product and user ids to countClickUrl each time the page submits. The
        // outcome is ignored.
        EasyHttp.get(AppConfig.countClickUrl)
                .params("source_id", AppConfig.sourceId)
                .params("pro_id", proId)
                .params("user_id", AppConfig.userId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        onAccessRecorded(s);
                    }

                    private void onAccessRecorded(String response) {

                    }
                });
    }

    /**
     * 获取产品详情
     */
    public void fetchProDetailForWeb() {
        // The dialog is dismissed on a request error or once any response has been read.
        ProgressDialogHelper.show(this, "Memuat...");
        // The product id is the only parameter. The whole reply is later parsed into
        // ProDetailBean.
        EasyHttp.get(AppConfig.productDetailUrl)
                .params("pro_id", proId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ProgressDialogHelper.dismiss();
                    }

                    @Override
                    public void onSuccess(String s) {
                        onProDetailFetched(s);
                    }

                    public void onProDetailFetched(String response) {
                        Gson gson = AppUtils.getGson();
                        proDetailBean = gson.fromJson(response, ProDetailBean.class);
                        ProgressDialogHelper.dismiss();
                        // The screen updates only when the status is "success". Any other status
                        // just closes the dialog and leaves the screen empty.
                        if (proDetailBean.getStatus().equals("success")) {
                            title.setText(proDetailBean.getModel().getName());

                            // The icon is shown filled when the product id is a key of the stored
                            // "collection" map. It stays outlined when the id is absent or no map
                            // is stored.
                            if (AppUtils.loadMap("collection") != null) {
                                if (AppUtils.loadMap("collection").get(proDetailBean.getModel().getId()) != null) {
                                    collect.setImageResource(R.mipmap.shoucangonckek);
                                } else {
                                    collect.setImageResource(R.mipmap.shoucang);
                                }
                            } else {
                                collect.setImageResource(R.mipmap.shoucang);
                            }
                            // Only here does the page start loading, so the web view shows nothing
                            // until a successful detail arrives.
                            setupWebView(proDetailBean.getModel());
                        }
                    }
                });
    }

    public void saveToHistory(ProDetailBean.ModelBean bean) {
        AppUtils.saveHistory(bean, "history");
    }

    private void initView() {
        brek = (ImageView) findViewById(R.id.brek);
        brek.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        brek.setVisibility(View.VISIBLE);
        collect = (ImageView) findViewById(R.id.collection);
        collect.setOnClickListener(this);
        collect.setVisibility(View.VISIBLE);
    }

    /**
     * The favourite toggle needs proDetailBean's model, so taps before a product has loaded do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.brek) {
            onBackPressed();
        } else if (id == R.id.collection && proDetailBean != null && proDetailBean.getModel() != null) {
            // Each tap handles three cases. With no map stored, or with the id absent from the
            // map, the model is saved and the icon is filled. With the id present, the model is
            // removed and the icon is outlined, so the stored state and the icon flip together.
            if (AppUtils.loadMap("collection") == null) {
                AppUtils.saveFavorite(proDetailBean.getModel(), "collection");
                collect.setImageResource(R.mipmap.shoucangonckek);
            } else if (AppUtils.loadMap("collection").get(proDetailBean.getModel().getId()) == null) {
                AppUtils.saveFavorite(proDetailBean.getModel(), "collection");
                collect.setImageResource(R.mipmap.shoucangonckek);
            } else {
                AppUtils.removeFavorite(proDetailBean.getModel(), "collection");
                collect.setImageResource(R.mipmap.shoucang);
            }
        }
    }

    /**
     * 带 tip 参数提交商品统计
     * Get
     * 参数：
     * tip
     * source_id
     * user_id
     * pro_id
     */
    public void reportProView(String proId) {
        // This hits the same clickCountUrl as fetchProStatus but adds the fixed tip value and
        // source_id. Opening the screen therefore sends two requests to this endpoint.
        EasyHttp.get(AppConfig.clickCountUrl)
                .params("tip", "2333")
                .params("source_id", AppConfig.sourceId)
                .params("user_id", AppConfig.userId)
                .params("pro_id", proId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        onReported(s);
                    }

                    private void onReported(String response) {

                    }
                });
    }
}
