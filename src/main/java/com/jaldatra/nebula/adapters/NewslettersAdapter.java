/*
 * Supplies the rows of a document list: each row shows a document's name, file size and a
 * Glide-loaded thumbnail, plus a share button. The constructor copies the given items into the
 * adapter's own list, which getCount and getView read and clearData empties. For each row, getView
 * takes the file name from the document path, looks for it under the public Downloads directory
 * and builds a URI for it. The share button then sends htm/html documents as their path text,
 * sends any other type as a stream when the downloaded file exists, and otherwise shows a toast.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.Guest.EDocumentList;
import com.jaldatra.nebula.R;

import java.io.File;
import java.util.ArrayList;

public class NewslettersAdapter extends BaseAdapter {
    /**
     * Holds the adapter's own copy of the items, so adding or removing items in the caller's list
     * afterwards does not change these rows.
     */
    ArrayList<EDocumentList> arrayListNewsLetterList = new ArrayList<>();
    Context context;

    //Pass the array list and Context to constuctor
    public NewslettersAdapter(Context context, ArrayList<EDocumentList> arrayListNewsLetterList) {
        this.context = context;
        this.arrayListNewsLetterList.clear();
        this.arrayListNewsLetterList.addAll(arrayListNewsLetterList);
    }

    @Override
    public int getCount() {
        return arrayListNewsLetterList.size();
    }

    /**
     * Returns the position itself rather than the EDocumentList, so callers of getItem receive an
     * Integer.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empties only this adapter's copy and does not call notifyDataSetChanged, so the caller must
     * call it for the list to redraw.
     */
    public void clearData() {
        arrayListNewsLetterList.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // On first inflation the four child views are looked up once and stored as the row's tag;
        // a recycled convertView gets them back through getTag instead of repeating findViewById.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            //Inflate the list_item_edocuments & Initialize the variable using ViewHolder
            convertView = mInflater.inflate(R.layout.list_item_edocuments, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.edoc_thumnbail);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.edoc_text);
            viewHolder.txtSize = (TextView) convertView.findViewById(R.id.edoc_size);
            viewHolder.share = (ImageView) convertView.findViewById(R.id.edoc_share);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // Skips binding for a position past the end of the list, which can happen when clearData
        // ran but the list was not yet notified.
        if (position < arrayListNewsLetterList.size()) {
            //Set Text and load the image using glide library
            viewHolder.txtTitle.setText(arrayListNewsLetterList.get(position).getDocumentName());
            viewHolder.txtSize.setText(arrayListNewsLetterList.get(position).getDocumentFileSize());
            Glide.with(context).load(arrayListNewsLetterList.get(position).getDocumentThumbnail())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.nebula_placeholder_land)
                    .into(viewHolder.imageView);
            //Fetch the filename from the Document path
            String strFilePath = arrayListNewsLetterList.get(position).getDocumentFilePath().replace("%20","");
            // Example: the path ".../docs/Annual%20Report.pdf" has already become
            // ".../docs/AnnualReport.pdf", and the text after the last slash, "AnnualReport.pdf",
            // becomes the file name.
            int lastSlashIndex = strFilePath.lastIndexOf('/');
            // The end index is the full string length, so the substring runs to the end and keeps
            // the extension.
            int extensionIndex = strFilePath
                    .length();
            String strFileName = strFilePath.substring(lastSlashIndex + 1,
                    extensionIndex);
            String strFileAbsPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + strFileName + "/";
            final File file = new File(strFileAbsPath);
            final Uri path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = FileProvider.getUriForFile(context, "com.jaldatra.nebula.provider", file);
            } else {
                path = Uri.fromFile(file);
            }
            //get the file extesion from the file path
            String extension = MimeTypeMap.getFileExtensionFromUrl(strFilePath);
            viewHolder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Web documents are shared as their path text, so they need no downloaded copy
                    // on the device.
                    if (extension.equals("htm") || extension.equals("html")) {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                        i.putExtra(Intent.EXTRA_TEXT, strFilePath);
                        context.startActivity(Intent.createChooser(i, context.getResources().getString(R.string.share_via)));
                    } else {
                        // The existence check runs at click time rather than bind time, so a file
                        // downloaded after the row was drawn can still be shared.
                        if (file.exists()) {
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, path);
                            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_via)));
                        } else {
                            //If the file is not available you see the message
                            Toast.makeText(context, R.string.newsletter_share_toast, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            //Set the text font style and view it propery
            Typeface font = Typeface.createFromAsset(context.getAssets(), Config.FONT_STYLE);
            viewHolder.txtTitle.setTypeface(font);
            viewHolder.txtSize.setTypeface(font);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle;
        TextView txtSize;
        ImageView imageView;
        ImageView share;
    }
}
