/*
 * Shows products as RecyclerView rows, with each product's name in the row's pro_name text.
 * Tapping a row starts ProDetailActivity with the product's id in the "pro_Id" extra. The list is
 * kept as passed in, not copied.
 */
package lorvoto.indonesia.Adpter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import lorvoto.indonesia.Bean.ProDetailBean;
import lorvoto.indonesia.R;
import lorvoto.indonesia.Ui.Activity.ProDetailActivity;

/** Rows of products by name; a tap opens the product's detail page. */
public class HistoryAdpter extends RecyclerView.Adapter<HistoryAdpter.Holder> {
    private final int layoutResId;
    private final List<ProDetailBean.ModelBean> list;

    public HistoryAdpter(int layoutResId, List<ProDetailBean.ModelBean> list) {
        this.layoutResId = layoutResId;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself, while the parent still
        // gives the inflated row its layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The bean is final so the click listener can capture it. Rebinding a recycled holder sets
        // a new listener for the new position's product, replacing the old one.
        final ProDetailBean.ModelBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ProDetailActivity.class);
                intent.putExtra("pro_Id", bean.getId());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.pro_name);
        }
    }
}
