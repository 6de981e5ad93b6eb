/*
 * Shows the user's saved (favourite) products in a vertical list. initView runs once from onCreate
 * and sets up the back button, the title and the layout manager. onResume runs each time the
 * screen comes to the front and rebuilds the list from the "collection" map through AppUtils.
 * ProDetailActivity writes and removes entries in that same map, so a change made there shows up
 * here on return.
 */
package lorvoto.indonesia.Ui.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lorvoto.indonesia.Adpter.HistoryAdpter;
import lorvoto.indonesia.Bean.ProDetailBean;
import lorvoto.indonesia.R;
import lorvoto.indonesia.Utils.AppUtils;
import lorvoto.indonesia.Utils.PrefsHelper;

public class CollectionActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * A fresh list is built on each onResume that finds stored data, then handed to a new adapter.
     */
    private List<ProDetailBean.ModelBean> myList;
    private HistoryAdpter adpter;
    /**
     * collect is looked up, but on this screen it gets no listener and no visibility change.
     */
    private ImageView brek, collect;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
    }

    private void initView() {
        brek = (ImageView) findViewById(R.id.brek);
        brek.setOnClickListener(this);
        brek.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        collect = (ImageView) findViewById(R.id.collection);
        recyclerView = (RecyclerView) findViewById(R.id.pop_recys);
        // A RecyclerView lays out no rows until a layout manager is attached, so this is set
        // before any adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        title.setText(getResources().getString(R.string.user_save));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.brek) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is loaded only when the "collection" preference string exists. With nothing
        // stored, whatever adapter is already attached stays in place.
        if (PrefsHelper.getString("collection", null) != null) {
            myList = new ArrayList<>();
            Map<String, ProDetailBean.ModelBean> map = AppUtils.loadMap("collection");
            Set<String> set = map.keySet();
            // Rows follow the iteration order of the returned map's key set.
            for (String s : set) {
                myList.add(map.get(s));
            }
            // A new adapter wraps the newly built list on each resume.
            adpter = new HistoryAdpter(R.layout.pro_frg_item_layout, myList);
            recyclerView.setAdapter(adpter);
        }
    }
}
