/*
 * Lists projects by name and icon. The constructor copies the given items into the adapter's own
 * list, which getCount, getItem and getView read and clearData empties. getView reuses each row's
 * child views through a holder stored in the row's tag and loads the icon with Glide, showing a
 * placeholder until it arrives.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaldatra.nebula.Model.IBOLogin.ProjectList;
import com.jaldatra.nebula.R;

import java.util.ArrayList;

/**
 * Shows the Project list image and names
 */
public class ProductListAdapter extends BaseAdapter {
    Activity context;

    /**
     * The adapter's own copy, so changing the caller's list after construction does not change
     * these rows.
     */
    ArrayList<ProjectList> arrayListProductList = new ArrayList<>();

    public ProductListAdapter(Activity context, ArrayList<ProjectList> arrayListProductList) {
        this.context = context;
        this.arrayListProductList.clear();
        this.arrayListProductList.addAll(arrayListProductList);
    }

    @Override
    public int getCount() {
        return arrayListProductList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other adapters, this returns the ProjectList itself; ArrayList.get throws
        // IndexOutOfBoundsException for a position outside the list.
        return arrayListProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must call it for the list to redraw.
     */
    public void clearData() {
        arrayListProductList.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder = new ViewHolder();
        // The first inflation looks up the image and name views once and keeps them in the tag,
        // and recycled rows read them back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_image_name, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.list_item_image);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.list_item_name);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // Protects against positions left over after clearData but before the list is notified.
        if (position < arrayListProductList.size()) {
            viewHolder.txtTitle.setText(arrayListProductList.get(position).getProjectName());
            // Loads the icon with all disk caching enabled and shows the placeholder while
            // loading, so a recycled row does not briefly show the previous project's image.
            Glide.with(context).load(arrayListProductList.get(position).getProjectIcon())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.nebula_placeholder)
                    .into(viewHolder.imageView);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle;
        ImageView imageView;
    }
}
