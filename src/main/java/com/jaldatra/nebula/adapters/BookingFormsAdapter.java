/*
 * Lists downloadable documents in a ListView, each row showing a title, a size label, a
 * Glide-loaded thumbnail and a share button. The four lists given to the constructor are parallel,
 * index i in each describing the same document, and are kept in static fields, so every instance
 * shares them and the latest constructor call replaces them for all. For each row getView derives
 * a file name from the path entry and points at that name in the public Downloads directory;
 * tapping share sends that file as a PDF through a chooser if it exists, or shows a toast
 * otherwise. clearData empties the lists in place, which also empties the caller's own list
 * objects.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;

import java.io.File;
import java.util.ArrayList;

public class BookingFormsAdapter extends BaseAdapter{
	private static ArrayList title;
  private static ArrayList size;
  private static ArrayList thumbnail;
  private static ArrayList path;
  Context context;
  
  
	/*private view holder class*/
    private class ViewHolder {
        TextView txtTitle;
        TextView txtSize;
        ImageView imageView;
        ImageView share;
    }
  
    public BookingFormsAdapter(Context context, ArrayList titlesList, ArrayList sizeList, ArrayList thumbnailList, ArrayList pathList)
    {
        this.context = context;
        title = titlesList;
        size = sizeList;
        thumbnail = thumbnailList;
        path = pathList;
    }
 
    /**
     * Only the title list's size counts, so the size, thumbnail and path lists must be at least as
     * long or get() in getView throws.
     */
    public int getCount()
    {
         
        return title.size();
         
    }
 
    public Object getItem(int position)
    {
         
        return position;
         
    }
 
 
    public long getItemId(int position)
    {
         
        return position;
         
    }
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		LayoutInflater mInflater = (LayoutInflater) context
		          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // The holder made here is only used for a fresh row; for a recycled row it is replaced by
		 // the one stored in the tag.
		 ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_edocuments, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.edoc_thumnbail);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.edoc_text);
			holder.txtSize=(TextView)convertView.findViewById(R.id.edoc_size);
			holder.share = (ImageView) convertView.findViewById(R.id.edoc_share);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// Only the title list is bounds-checked; a position at or past its size leaves the row as
		// it was.
		if(position<title.size()) {
			holder.txtTitle.setText(title.get(position).toString());
			holder.txtSize.setText(size.get(position).toString());
			// Glide shows the placeholder until the thumbnail loads and caches both the source and
			// resized image on disk.
			Glide.with(context)
					.load(thumbnail.get(position).toString())
					.crossFade()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.nebula_placeholder_land)
					.into(holder.imageView);

			// Every "%20" is removed and only the part after the last '/' is kept, so
			// ".../docs/My%20Form.pdf" gives "MyForm.pdf".
			String filename = path.get(position).toString().replace("%20","");
			String filePath = filename.substring(filename.lastIndexOf('/') + 1, filename.length());

			// With that example the path becomes the Downloads directory followed by
			// "/MyForm.pdf/"; java.io.File drops the trailing separator, so the File names the
			// document itself.
			String imgPath = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +"/"+ filePath + "/";
			final File file = new File(imgPath);
			// This local shadows the static path list for the rest of the block and is what the
			// share listener captures.
			final Uri path;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				path = FileProvider.getUriForFile(context, "com.jaldatra.nebula.provider", file);
			} else {
				path = Uri.fromFile(file);
			}
			Log.i("INFO", "file adapter:"+file);
			// A new listener is set on every bind, replacing the one left by a recycled row, and
			// the existence check runs at tap time, so a file downloaded after the row appeared is
			// still shared.
			holder.share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intentShare = new Intent(Intent.ACTION_SEND);
					if (!file.exists()) {
						Toast.makeText(context,R.string.pdf_share_toast, Toast.LENGTH_SHORT).show();
					} else {
						intentShare.setType("application/pdf");
						intentShare.putExtra(Intent.EXTRA_STREAM, path);
						intentShare.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
						intentShare.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
						context.startActivity(Intent.createChooser(intentShare, "Share File"));
					}
				}
			});
			//Changing fonts
			Typeface tf = Typeface.createFromAsset(context.getAssets(), Config.FONT_STYLE);
			holder.txtTitle.setTypeface(tf);
			holder.txtSize.setTypeface(tf);
		}
		return convertView;
	}

	
	/**
	 * Because the lists are static and are the caller's own objects, clearing them empties the
	 * data seen by every instance and by the caller, after which getCount returns 0.
	 */
	public void clearData() {
	    // clear the data
	    title.clear();
		size.clear();
		thumbnail.clear();
		path.clear();
	}


}
