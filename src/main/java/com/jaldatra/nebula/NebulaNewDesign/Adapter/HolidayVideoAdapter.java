/*
 * Shows video entries in a grid, each with a title and a Glide-loaded thumbnail, and opens
 * HolidayVideoListActivity for the tapped entry. The constructor copies the given list into the
 * adapter's own. The chosen entry reaches the next screen through the static AppUtils.intentVideo
 * rather than as an Intent extra, so the click handler sets that field before starting the
 * activity.
 */
package com.jaldatra.nebula.NebulaNewDesign.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayVideoDetails;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.HolidayVideoListActivity;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.R;

import java.util.ArrayList;

//-----------------------------------------------------------------------------------------------------
//HolidayVideoAdapter is used to show data Video GridView.
//------------------------------------------------------------------------------------------------------
public class HolidayVideoAdapter extends BaseAdapter {
    Context context;
    ArrayList<HolidayVideoDetails> arrayListVideo = new ArrayList<>();

    public HolidayVideoAdapter(Context context, ArrayList<HolidayVideoDetails> videodetals) {
        this.context = context;
        arrayListVideo.clear();
        arrayListVideo.addAll(videodetals);
    }

    @Override
    public int getCount() {
        return arrayListVideo.size();
    }

    /**
     * Narrows the return type to HolidayVideoDetails so the click handler can assign it without a
     * cast.
     */
    @Override
    public HolidayVideoDetails getItem(int position) {
        return arrayListVideo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A holder is built on every call but kept only when a row is inflated; for a recycled row
        // it is replaced at once by the tagged one.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.video_item, null);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.titleforvideo);
            viewHolder.ThumbImageView = (ImageView) convertView.findViewById(R.id.list_item_thumbnail);
            viewHolder.llClick = (RelativeLayout) convertView.findViewById(R.id.llClick);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtTitle.setText(arrayListVideo.get(position).getTitle());
        // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, the load
        // drawable shows until the thumbnail arrives, and crossFade animates the swap.
        Glide.with(context).load(arrayListVideo.get(position).getThumbnailImage()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.load)
                .into(viewHolder.ThumbImageView);
        viewHolder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before startActivity: the new screen reads the entry from this static
                // field, and a stale value would show the previous video.
                AppUtils.intentVideo = getItem(position);
                Intent mIntent = new Intent(context, HolidayVideoListActivity.class);
                context.startActivity(mIntent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle;
        ImageView ThumbImageView;
        ImageView playImageView;
        TextView playTextView;
        RelativeLayout llClick;
        ImageView thumbplayImageView;
    }
}
