/*
 * Shows the main menu from activity_main and opens one screen per entry: history, favourites,
 * feedback and about. The activity is the single click listener for all four entries and tells
 * them apart by view id.
 */
package lorvoto.indonesia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import lorvoto.indonesia.Ui.Activity.CollectionActivity;
import lorvoto.indonesia.Ui.Activity.FeedbackActivity;
import lorvoto.indonesia.Ui.Activity.HistoryActivity;
import lorvoto.indonesia.Ui.Activity.VersionActivity;
import lorvoto.indonesia.Utils.BaseActiivty;

public class MainActivity extends BaseActiivty implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, or each findViewById below returns null and the
        // setOnClickListener call on it throws.
        setContentView(R.layout.activity_main);
        findViewById(R.id.history).setOnClickListener(this);
        findViewById(R.id.favourite).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no branch and starts nothing.
        int id = v.getId();
        if (id == R.id.history) {
            startActivity(new Intent(this, HistoryActivity.class));
        } else if (id == R.id.favourite) {
            startActivity(new Intent(this, CollectionActivity.class));
        } else if (id == R.id.feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.about) {
            startActivity(new Intent(this, VersionActivity.class));
        }
    }
}
