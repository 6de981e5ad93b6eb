/*
 * Lists the products the user has opened, which ProDetailActivity saves under the "history" key
 * through AppUtils.saveHistory. One list instance is created in initView. onResume clears and
 * refills it from the stored map each time the screen returns, then attaches a new adapter over
 * it.
 */
package lorvoto.indonesia.Ui.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import lorvoto.indonesia.Utils.BaseActiivty;
import lorvoto.indonesia.Utils.PrefsHelper;

public class HistoryActivity extends BaseActiivty implements View.OnClickListener {

    private ImageView brek;
    private TextView title;
    private ImageView collect;
    private RecyclerView recyclerView;
    private HistoryAdpter adpter;
    /**
     * Created once in initView and reused for the whole life of the activity.
     */
    List<ProDetailBean.ModelBean> myList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.pop_recys);
        brek = (ImageView) findViewById(R.id.brek);
        brek.setOnClickListener(this);
        brek.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        collect = (ImageView) findViewById(R.id.collection);
        title.setText(getResources().getString(R.string.user_record));
        // Created here so that onResume can call clear() on its first run without a null check.
        myList=new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When no "history" string is stored, nothing is loaded and the list keeps its previous
        // content.
        if(PrefsHelper.getString("history", null)!=null){
            myList.clear();
            Map<String, ProDetailBean.ModelBean> map = AppUtils.loadMap("history");
            Set<String> set = map.keySet();
            // Entries follow the key-set iteration order of the map that loadMap returns.
            for (String s : set) {
                myList.add(map.get(s));
            }
            // Each resume builds a new adapter, always over the same list instance.
            adpter = new HistoryAdpter(R.layout.pro_frg_item_layout, myList);
            recyclerView.setAdapter(adpter);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, and only its id is handled.
        if(v.getId()==R.id.brek){
            onBackPressed();
        }
    }
}
