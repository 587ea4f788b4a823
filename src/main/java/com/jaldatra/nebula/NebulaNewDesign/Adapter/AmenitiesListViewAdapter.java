/*
 * Binds the shared static AppUtils.amenitiesArrayList to a ListView, one row per entry, showing
 * each entry's drawable and name. The adapter keeps no copy of its own, so the count and every row
 * reflect whatever that shared list holds when the list view asks, and changes to it appear only
 * after the list view redraws.
 */
package com.jaldatra.nebula.NebulaNewDesign.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.R;

//-----------------------------------------------------------------------------------------------------
//AmenitiesListViewAdapter is used to show data Listview.
//------------------------------------------------------------------------------------------------------
public class AmenitiesListViewAdapter extends BaseAdapter {

    Context context;

    public AmenitiesListViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return AppUtils.amenitiesArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return AppUtils.amenitiesArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first index of an equal element, so with duplicate entries later
        // copies get the id of the first; without duplicates this equals position.
        return AppUtils.amenitiesArrayList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder ViewHolder;
        // Views are looked up only when a row is first inflated; a recycled row gets its holder
        // back from the tag, skipping findViewById.
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout_ attributes are not
            // applied.
            convertView = mInflater.inflate(R.layout.row_layout_amentites, null);
            ViewHolder = new ViewHolder();
            ViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imgAmenities);
            ViewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtAmenities);
            convertView.setTag(ViewHolder);
        } else {
            ViewHolder = (ViewHolder) convertView.getTag();
        }
        ViewHolder.imageView.setImageResource(AppUtils.amenitiesArrayList.get(position).getDrawableId());
        ViewHolder.txtTitle.setText(AppUtils.amenitiesArrayList.get(position).getAmenitiesName());
        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView txtTitle;
    }
}
