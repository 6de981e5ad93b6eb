/*
 * Shows the app's about page, a bundled about.html, in a WebView under a title bar with a back
 * button. Because the page comes from the app's assets, showing it needs no network request.
 */
package lorvoto.indonesia.Ui.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import lorvoto.indonesia.R;
import lorvoto.indonesia.Utils.BaseActiivty;

public class VersionActivity extends BaseActiivty implements View.OnClickListener {

    private WebView version;
    private ImageView brek,collect;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_layout);
        initView();
    }

    private void initView() {
        version = (WebView) findViewById(R.id.version);
        version.loadUrl("file:///android_asset/about.html");
        brek = (ImageView) findViewById(R.id.brek);
        brek.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        // collect is looked up but left unchanged on this screen.
        collect = (ImageView) findViewById(R.id.collection);
        brek.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.user_version));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back image is the only view registered with this listener.
        if (id == R.id.brek) {
            onBackPressed();
        }
    }
}
