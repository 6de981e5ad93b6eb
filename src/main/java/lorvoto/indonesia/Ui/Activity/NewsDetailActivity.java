/*
 * Shows one news item passed in through intent extras: a title, HTML content and an image URL.
 * onCreate reads the extras into fields before calling initToolbar and initContent, because both
 * of those read the fields. The toolbar repeats the title and offers a back button that closes the
 * screen.
 */
package lorvoto.indonesia.Ui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lorvoto.indonesia.R;
import lorvoto.indonesia.Utils.ImageLoader;

public class NewsDetailActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView toolbarTitle;
    private ImageView detailImage;
    private TextView detailTitle;
    private TextView detailContent;
    /**
     * Filled from the intent extras in onCreate. They must be set before initToolbar and
     * initContent run.
     */
    private String title, content, image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        Intent intent = getIntent();
        intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        image = intent.getStringExtra("image");
        initToolbar();
        initContent();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.tb_left);
        toolbarTitle = (TextView) findViewById(R.id.tb_middle);
        // The toolbar shows the same title as the heading in the body.
        toolbarTitle.setText(title);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes the screen directly instead of going through onBackPressed.
                finish();
            }
        });
    }

    private void initContent() {
        detailImage = (ImageView) findViewById(R.id.news_detail_image);
        detailTitle = (TextView) findViewById(R.id.news_detail_title);
        detailContent = (TextView) findViewById(R.id.news_detail_content);
        ImageLoader.loadImage(image, detailImage);
        detailTitle.setText(title);
        // content is parsed as HTML, so markup from the source renders as styled text rather than
        // raw tags.
        detailContent.setText(Html.fromHtml(content));
    }
}
