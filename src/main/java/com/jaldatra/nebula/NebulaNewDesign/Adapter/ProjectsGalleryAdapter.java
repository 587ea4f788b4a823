/*
 * Shows captioned gallery images and opens ShowFullScreenGallery at the tapped image. It works on
 * its own copy of the list given to the constructor, which clearData empties. A tap passes the
 * tapped position and the whole list as Intent extras, so the full-screen screen gets every image
 * along with the index to start from.
 */
package com.jaldatra.nebula.NebulaNewDesign.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayGalleryList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.gui.ShowFullScreenGallery;

import java.util.ArrayList;

public class ProjectsGalleryAdapter extends BaseAdapter {
    ArrayList<HolidayGalleryList> holidayGalleryLists = new ArrayList<>();
    Context context;

    public ProjectsGalleryAdapter(Context context, ArrayList<HolidayGalleryList> holidayGalleryLists) {
        this.context = context;
        this.context = context;
        this.holidayGalleryLists.clear();
        this.holidayGalleryLists.addAll(holidayGalleryLists);
    }

    @Override
    public int getCount() {
        return holidayGalleryLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the HolidayGalleryList.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder ViewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gallery, null);
            ViewHolder.txtTitle = (TextView) convertView.findViewById(R.id.showdetails);
            ViewHolder.imageView = (ImageView) convertView.findViewById(R.id.gallery);
            convertView.setTag(ViewHolder);
        } else {
            ViewHolder = (ViewHolder) convertView.getTag();
        }
        // Positions past the end, as after clearData before a refresh, skip binding, leaving a
        // recycled row's old caption, image and listener in place.
        if (position < holidayGalleryLists.size()) {
            ViewHolder.txtTitle.setText(holidayGalleryLists.get(position).getCaption().toString());
            Glide.with(context).load(holidayGalleryLists.get(position).getImagePath()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ViewHolder.imageView);
            ViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowFullScreenGallery.class);
                    // Index into the image_list extra that the full-screen gallery starts from;
                    // for the third tile this is 2.
                    intent.putExtra("id", position);
                    // The ArrayList is sent as a Serializable extra, so every HolidayGalleryList
                    // in it must be serializable for the Intent to be delivered.
                    intent.putExtra("image_list", holidayGalleryLists);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    public void clearData() {
        holidayGalleryLists.clear();
    }

    //------------------------------------------------------------------------------------------------------
//ViewHolder to get reference of the layout.
//------------------------------------------------------------------------------------------------------
    private class ViewHolder {
        TextView txtTitle;
        ImageView imageView;
    }
}
