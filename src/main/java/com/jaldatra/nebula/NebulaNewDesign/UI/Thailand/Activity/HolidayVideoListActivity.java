/*
 * Shows a holiday video player with a scrollable list of other videos, and lets the user share or
 * download the video that is playing. The list and the first video come from static fields on
 * AppUtils. Tapping a row changes currentVideoDetails, highlights the row and reloads the player
 * through setVideoPlayer. Downloads go through the system DownloadManager into the public
 * Downloads folder under the video title. checkIsExitedInLocal looks for that same path to decide
 * whether the download button is disabled.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.geniusforapp.fancydialog.FancyAlertDialog;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.DownloadManagerResolver;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayVideoDetails;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.UserAuthorization;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HolidayVideoListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The video now loaded in the player; the share and download buttons always act on this one,
     * not on the tapped row.
     */
    HolidayVideoDetails currentVideoDetails;
    private APIInterface mAPIInterface;
    private JZVideoPlayerStandard videoPlayer;
    private TextView txtVideoTitle, txtVideoDescription;
    private ImageView imgShareVideo, imgDownloadVideo;
    private RecyclerView recyclerViewVideoList;
    private BroadcastReceiver receiverDownloadComplete;
    private BroadcastReceiver receiverNotificationClicked;
    private ArrayList<HolidayVideoDetails> arrayListHolidayVideos = new ArrayList<>();
    DownloadManager downloadManager;
    /**
     * Id returned by DownloadManager.enqueue for the last download started here; each new download
     * overwrites it.
     */
    long myDownloadReference;
    SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_holiday_videos);
        mAPIInterface = APIClient.getClient(HolidayVideoListActivity.this).create(APIInterface.class);
        // Both values are read from static AppUtils fields rather than the launching Intent, so
        // they must be filled before this activity starts; a null list would fail as soon as the
        // adapter asks for its item count.
        this.arrayListHolidayVideos = AppUtils.arrayListHolidayVideos;
        this.currentVideoDetails = AppUtils.intentVideo;
        // init must run first because setVideoPlayer writes into the views and the download button
        // that init looks up.
        init();
        setVideoPlayer();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        MenuItem item = menu.findItem(R.id.item_log_out);
        // The log-out entry stays in the menu only for a logged-in user.
        if (!UserAuthorization.isLogin()) {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow is routed through onBackPressed so the player gets the
                // first chance to handle it.
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        // When the player reports it consumed the press, for example by leaving full screen, the
        // activity is not finished.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgShareVideo) {
            shareVideo(currentVideoDetails);
        }
        if (view.getId() == R.id.imgDownloadVideo) {
            downloadVideo(currentVideoDetails);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Receivers are created and registered on every resume and removed in onPause, so each
        // resume/pause pair registers and unregisters exactly once.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED);
                receiverNotificationClicked = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long[] references = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            }
        };
        registerReceiver(receiverNotificationClicked, filter);

        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        receiverDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        registerReceiver(receiverDownloadComplete, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both unregister calls and the player release share one try block, so an exception from
        // the first call skips the rest and is only logged.
        try {
            unregisterReceiver(receiverDownloadComplete);
            unregisterReceiver(receiverNotificationClicked);
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            Log.e("INFO", e.toString());
        }
    }

    private void init() {
        getSupportActionBar().setTitle("");
        // Fresco must be initialized before the adapter inflates rows that contain a
        // SimpleDraweeView thumbnail.
        Fresco.initialize(this);
        videoPlayer = findViewById(R.id.videoPlayer);
        txtVideoTitle = findViewById(R.id.txtVideoTitle);
        txtVideoDescription = findViewById(R.id.txtVideoTitleDescription);
        imgShareVideo = findViewById(R.id.imgShareVideo);
        imgDownloadVideo = findViewById(R.id.imgDownloadVideo);

        imgShareVideo.setOnClickListener(this);
        imgDownloadVideo.setOnClickListener(this);
        final VideoListRecyclerViewAdapter videoListRecyclerViewAdapter = new VideoListRecyclerViewAdapter();
        recyclerViewVideoList = findViewById(R.id.recyclerViewVideoList);
        LinearLayoutManager linearLayoutVideo = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewVideoList.setLayoutManager(linearLayoutVideo);
        recyclerViewVideoList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewVideoList.setAdapter(videoListRecyclerViewAdapter);
        // Kept for downloadVideo, which enqueues requests on this service.
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private void setVideoPlayer() {
        // With no current video nothing is set up, so the title, description and download button
        // keep their layout defaults.
        if (currentVideoDetails != null) {
            videoPlayer.setUp(currentVideoDetails.getVideoUrl(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, currentVideoDetails.getTitle());
            // Playback starts at once, both on first open and each time a list row is tapped.
            videoPlayer.startVideo();
            txtVideoTitle.setText(currentVideoDetails.getTitle());
            // The creation time is narrowed to an int before formatting, so any value beyond the
            // int range would wrap around.
            txtVideoDescription.setText("Nebula" + " | " + SetDateFormat.SetGmtTime(currentVideoDetails.getCreatedate().intValue()));
            // A file already at Downloads/<title> turns the button into a disabled "already
            // downloaded" icon; otherwise it is re-enabled, which matters when switching from a
            // downloaded video to one that is not.
            if (checkIsExitedInLocal(currentVideoDetails)){
                imgDownloadVideo.setImageResource(R.drawable.ic_download_already);
                imgDownloadVideo.setEnabled(false);
            }else{
                imgDownloadVideo.setEnabled(true);
                    imgDownloadVideo.setImageResource(R.drawable.ic_download_video);
            }
        }

    }

    /**
     * Only the video URL is shared, as plain text under a wildcard MIME type, so the chooser lists
     * any app that accepts a send Intent.
     */
    private void shareVideo(HolidayVideoDetails holidayVideoDetails) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_TEXT, holidayVideoDetails.getVideoUrl());
        startActivity(Intent.createChooser(share, "Share using"));
    }

    /**
     * Opens a confirmation dialog showing the title, size and publish time; nothing is downloaded
     * until the positive button is pressed.
     */
    public void downloadVideo(HolidayVideoDetails videoDetails) {
        new FancyAlertDialog.Builder(HolidayVideoListActivity.this)
                .setImageResource(R.drawable.ic_download_cloud)
                .setTextTitle("Download")
                .setSubTitleFont(Config.FONT_STYLE)
                .setSubTitleFont(Config.FONT_STYLE)
                .setBodyFont(Config.FONT_STYLE)
                .setTextSubTitle(getString(R.string.video_download_toast))
                .setBody(videoDetails.getTitle() + "\n Video Size : " + videoDetails.getSize() + "\n Published : " + SetDateFormat.SetGmtTime(videoDetails.getCreatedate().intValue()))
                .setNegativeColor(R.color.colorNegative)
                .setPositiveButtonText("Download")
                .setPositiveButtonFont(Config.FONT_STYLE)
                .setNegativeButtonFont(Config.FONT_STYLE)
                .setNegativeButtonText("Cancel")
                .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                    @Override
                    public void OnClick(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveColor(R.color.colorPositive)
                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                    @Override
                    public void OnClick(View view, Dialog dialog) {
                        // The request is built only when DownloadManagerResolver.resolve returns
                        // true; otherwise the dialog stays open and nothing is enqueued.
                        if (DownloadManagerResolver.resolve(HolidayVideoListActivity.this)) {
                            Uri imageUri = Uri.parse(videoDetails.getVideoUrl());
                            DownloadManager.Request request = new DownloadManager.Request(imageUri);
                            request.setDescription("Download in progress")
                                    .setTitle(videoDetails.getTitle());
                            // The file is saved under the bare title in public Downloads, the same
                            // path checkIsExitedInLocal checks, so the download button is disabled
                            // the next time setVideoPlayer runs for this video after the file
                            // exists.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoDetails.getTitle());
                            request.setVisibleInDownloadsUi(true);
                            // The download is allowed over both mobile data and Wi-Fi.
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                            // The system notification stays visible while downloading and remains
                            // after completion.
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            request.allowScanningByMediaScanner();
                            myDownloadReference = downloadManager.enqueue(request);
                            // A duration of 0 is Snackbar.LENGTH_LONG; the snackbar is anchored to
                            // the list view.
                            Snackbar.make(recyclerViewVideoList, "Downloading..", 0).show();
                            dialog.dismiss();
                        }

                    }
                })
                .build()
                .show();
    }

    /**
     * Shows a small drop-down menu under a row's more-options icon; its actions use the row's own
     * video rather than currentVideoDetails.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void popUpShareVideo(View view, HolidayVideoDetails holidayVideoDetails) {
        // initialize a pop up window type
        final PopupWindow popupWindow = new PopupWindow(this);
        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
        View popupView = inflater.inflate(R.layout.row_pop_up_share_video, null);
        popupWindow.setContentView(popupView);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width is a fixed 290 pixels, not density-independent pixels, so the menu looks narrower
        // on denser screens.
        popupWindow.setWidth(290);
        // Outside touches together with focus let a tap outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getDrawable(R.drawable.ic_shadow_popup_background));
        // The popup is shown before its buttons get listeners; this works because the listeners
        // are attached to views already in the shown content.
        popupWindow.showAsDropDown(view);
        final TextView txtShare = popupView.findViewById(R.id.txtShare);
        final TextView txtDownload = popupView.findViewById(R.id.txtDownload);
        if (Build.VERSION.SDK_INT >= 21) {
            popupWindow.setElevation(4.0f);
        }
        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before sharing or downloading so it does not stay over
                // the chooser or the dialog.
                popupWindow.dismiss();
                shareVideo(holidayVideoDetails);
            }
        });
        txtDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                downloadVideo(holidayVideoDetails);
            }
        });

    }

    /**
     * Binds the shared video list to cards and tracks which card was last tapped so that card
     * alone is drawn highlighted.
     */
    private class VideoListRecyclerViewAdapter extends RecyclerView.Adapter<VideoListRecyclerViewAdapter.VideoCardViewHolder> {

        /**
         * Adapter position of the highlighted card; -1 means no card is highlighted, which holds
         * until the first tap.
         */
        int row_index = -1;

        @Override
        public VideoCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_layout_video_list_card, parent, false);
            return new VideoCardViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final VideoCardViewHolder holder, final int position) {

            // The thumbnail URL is handed to the Fresco view, which loads the image itself.
            Uri uri = Uri.parse(arrayListHolidayVideos.get(position).getThumbnailImage());
            holder.imgVideoThumb.setImageURI(uri);
            holder.txtVideoTitle.setText(arrayListHolidayVideos.get(position).getTitle());
            holder.txtVideoPublishedDate.setText("Published : " + SetDateFormat.SetGmtTime(arrayListHolidayVideos.get(position).getCreatedate().intValue()));
            holder.txtVideoPublishedBy.setText(arrayListHolidayVideos.get(position).getPublishedBy());
            holder.imgMoreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is anchored to this row's more-options icon and given this row's
                    // video.
                    popUpShareVideo(holder.imgMoreOption, arrayListHolidayVideos.get(position));
                }
            });
            holder.llVideoCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: tapping the third card sets row_index to 2; notifyDataSetChanged
                    // rebinds every visible card, so card 2 turns grey (#E6E6E6) and any earlier
                    // highlighted card goes back to white.
                    row_index = position;
                    notifyDataSetChanged();
                    // The tapped video becomes the current one and is loaded into the player,
                    // which also refreshes the title, date and download button state.
                    currentVideoDetails = arrayListHolidayVideos.get(position);
                    setVideoPlayer();
                }
            });
            // Both branches set a colour because recycled card views keep the background from
            // their previous position.
            if (row_index == position) {
                holder.llVideoCard.setBackgroundColor(Color.parseColor("#E6E6E6"));

            } else {
                holder.llVideoCard.setBackgroundColor(Color.parseColor("#ffffff"));
            }

        }

        @Override
        public int getItemCount() {
            // The count comes straight from the shared list, so the adapter reflects that list's
            // size at each layout pass.
            return arrayListHolidayVideos.size();
        }

        /**
         * Holds the card's views, looked up once per inflated card so binding does not repeat
         * findViewById.
         */
        public class VideoCardViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView imgVideoThumb;
            ImageView imgMoreOption;
            TextView txtVideoTitle;
            TextView txtVideoTimeDuration;
            TextView txtVideoPublishedBy;
            TextView txtVideoPublishedDate;
            LinearLayout llVideoCard;

            public VideoCardViewHolder(View itemView) {
                super(itemView);
                imgVideoThumb = itemView.findViewById(R.id.imgVideoThumb);
                imgMoreOption = itemView.findViewById(R.id.imgMoreOption);
                txtVideoTitle = itemView.findViewById(R.id.txtVideoTitle);
                txtVideoTimeDuration = itemView.findViewById(R.id.txtVideoTimeDuration);
                txtVideoPublishedBy = itemView.findViewById(R.id.txtVideoPublishedBy);
                txtVideoPublishedDate = itemView.findViewById(R.id.txtVideoPublishedDate);
                llVideoCard = itemView.findViewById(R.id.llVideoCard);
            }
        }
    }
      /**
       * Reports whether anything with the video's title exists in public Downloads, for example a
       * title "Beach Day" checks …/Download/Beach Day; java.io.File drops the trailing slash, so a
       * file or a folder with that name both count.
       */
      private boolean checkIsExitedInLocal(HolidayVideoDetails holidayVideoDetails) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + holidayVideoDetails.getTitle() + "/");
        return file.exists();
    }
}
