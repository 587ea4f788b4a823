/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a system notification
 * whose tap target depends on the payload's Redirect value. onMessageReceived stamps the shared
 * calendar field and passes the message, icon and Redirect entries to sendNotification. That
 * method derives the current month and year into instance fields, then picks one poster:
 * site-progress keys go to sendNotificationChangodar with a display name and project id, content
 * keys go to sendNotification2 or sendNotification3 with an activity class name, trip-reminder
 * keys go to sendHolidayNotification, and anything else goes to sendGuestNotification. Each poster
 * builds a PendingIntent, downloads the icon URL synchronously through getBitmapFromURL when one
 * is given, registers channel 10005 on Android O and later, and posts. The app-wide
 * Config.NOTIFICATION_COUNT is the request code for the site-progress and content posters and
 * advances after each of their posts.
 */
package com.jaldatra.nebula.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.GuestActivity;
import com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.NavigationActivity;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.gui.ViewSiteProgress;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The platform creates and drives this service. Instance fields carry values from one step of a
 * message to the next, so they hold the results of the most recently handled message.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Holds the Intent last built by sendNotificationChangodar. It is rebuilt on every call, so
     * nothing from an earlier message stays in it once that method runs.
     */
    Intent intent;

    /**
     * Filled by sendNotification from the current date, year as digits and month as the full month
     * name, and read by sendNotificationChangodar. Both stay empty until the first message has
     * been handled.
     */
    String year = "";
    String month = "";
    /**
     * mon is the one-based month number, yr the numeric year and day the day of month, all written
     * by sendNotification. Before the first message they are zero.
     */
    int mon, yr, day;
    /**
     * Sent as the ProjectId extra to the site-progress screen. In sendNotification each
     * site-progress Redirect key selects one of these ids together with a display name.
     */
    int project_ID_AAVAAS_CHANGODER = 5;
    int project_ID_AAVAAS_CHANGODER_COMPLEX = 7;
    int project_ID_AAVAAS_SANAND = 12;
    int project_ID_HAWTHORN_DWARKA = 6;
    int project_ID_AAVAAS_HYDERABD = 4;
    int project_ID_AAVAAS_CHENNAI = 10;

    /**
     * Set to the current time by onMessageReceived before sendNotification reads it, so
     * sendNotification depends on that assignment coming first. The local calendar inside
     * sendNotification is a separate object.
     */
    private Calendar calendar;
    private SimpleDateFormat simpleDateFormat;
    private String date;

    /**
     * Channel id shared by every poster that is reached from sendNotification. On Android O and
     * later the channel is registered again, with the same settings, each time one of them posts.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10005";

    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        }

//        This method is called right before the bitmap is loaded.
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

//        This method is called when the bitmap loading has failed.
        @Override
        public void onBitmapFailed(Drawable errorDrawabale) {
        }
    };

    /**
     * Entry point for each incoming data message. The payload is read from getData() under the
     * keys message, icon and Redirect. The platform calls this method off the main thread, so the
     * blocking image download in the posters runs on that worker thread and not on the UI thread.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "Message: " + remoteMessage.getData().get("message"));
        Log.d(TAG, "Image: " + remoteMessage.getData().get("Base64String"));
        Log.d(TAG, "Redirect: " + remoteMessage.getData().get("Redirect"));

        // Stamps the time that sendNotification turns into the month and year extras. This has to
        // happen before the call below.
        calendar = Calendar.getInstance();
        // The icon entry becomes the image URL. Every poster calls equals on it, and
        // sendNotification calls equals on Redirect, so both entries must be present in the
        // payload. An empty icon string selects the text-only layout.
        sendNotification(remoteMessage.getData().get("message"), remoteMessage.getData().get("icon"), remoteMessage.getData().get("Redirect"));
    }

    /**
     * Downloads and decodes an image on the calling thread and returns null on any IOException.
     * BitmapFactory.decodeStream also returns null when the bytes are not a decodable image, so
     * callers may get null either way.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            // A string that is not a valid URL throws MalformedURLException, which is an
            // IOException, so the catch below turns it into a null result without opening a
            // connection.
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            // decodeStream reads the response body into a Bitmap. The stream is closed in the
            // finally block, which runs after this return value has been computed.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream first and then disconnects, on success and failure alike. A
            // failing close is only logged and does not change the returned value.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    //This method is only generating push notification
    private void sendNotification(final String messageBody, String imageUrl, String redirect) {
        // Raises the shared Config.NOTIFICATIONS flag before any branch runs, so it is set
        // whichever poster is chosen below, even one that ends up posting nothing.
        Config.NOTIFICATIONS = true;
        Log.d(TAG, "Redirect sendNotification: " + redirect);


        try {
            // Formatting and then reparsing with a day-month-year pattern drops the time of day
            // and leaves midnight of the current date in d. A fixed locale makes format and parse
            // agree on the same text whatever the device setting is.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            Date d = sdf.parse(sdf.format(calendar.getTime()));
            System.out.println("Date d: " + d);

            // From here on this local calendar shadows the field. The field was read only on the
            // line above.
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(d);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            mon = calendar.get(Calendar.MONTH); // Note: zero based!
            // Converts to one-based months for the Month extra. A March date gives 2 from
            // Calendar.MONTH and is stored as 3.
            mon = mon + 1;
            yr = calendar.get(Calendar.YEAR);

            // Sent as the Year extra. It is the string form of yr, so the value has four digits
            // for current dates.
            year = String.valueOf(yr);

            // The MMMM pattern gives the full month name in the device's default locale, for
            // example March for month 3. It is sent as the MonthInText extra.
            month = (String) DateFormat.format("MMMM", d);

            System.out.println("sendNotification : day : " + day);
            System.out.println("sendNotification : month : " + month);
            System.out.println("sendNotification : year : " + year);
        } catch (Exception pe) {
            pe.printStackTrace();
        }

        // Branches are tested in order and the first match wins. Each site-progress key is
        // accepted in an underscore form and in a spaced form. Every site-progress branch passes
        // the same current month and year, a display name and one of the project id fields.
        // redirect must be non-null because equals is called on it first.
        if (redirect.equals("Site_Progress_Aavaas_Changodar") || redirect.equals("SiteProgress Aavaas Changodar") || redirect == "SiteProgress Aavaas Changodar") {
            sendNotificationChangodar("Aavaas (Changodar), Ahmedabad", messageBody, imageUrl, mon, year, project_ID_AAVAAS_CHANGODER);
        } else if (redirect.equals("Site_Progress_Hawthorn_Dwarka") || redirect.equals("SiteProgress Hawthorn Dwarka") || redirect == "SiteProgress Hawthorn Dwarka") {
            sendNotificationChangodar("Hawthorn Suites, Dwarka", messageBody, imageUrl, mon, year, project_ID_HAWTHORN_DWARKA);

        } else if (redirect.equals("Site_Progress_Aavaas_Hyderabad") || redirect.equals("SiteProgress Aavaas Hyderabad") || redirect == "SiteProgress Aavaas Hyderabad") {
            sendNotificationChangodar("Aavaas, Hyderabad", messageBody, imageUrl, mon, year, project_ID_AAVAAS_HYDERABD);
        } else if (redirect.equals("Site_Progress_Aavaas_Chennai") || redirect.equals("SiteProgress Aavaas Chennai") || redirect == "SiteProgress Aavaas Chennai") {

            sendNotificationChangodar("Aavaas, Chennai", messageBody, imageUrl, mon, year, project_ID_AAVAAS_CHENNAI);
        } else if (redirect.equals("Site_Progress_Aavaas_Changodar_Complex") || redirect.equals("SiteProgress Aavaas Changodar Complex") || redirect == "SiteProgress Aavaas Changodar Complex") {

            sendNotificationChangodar("Aavaas, Changodar Complex", messageBody, imageUrl, mon, year, project_ID_AAVAAS_CHANGODER_COMPLEX);
        } else if (redirect.equals("Site_Progress_Aavaas_Sanand") || redirect.equals("SiteProgress Aavaas, Sanand") || redirect == "SiteProgress Aavaas, Sanand") {
            sendNotificationChangodar("Aavaas, Sanand", messageBody, imageUrl, mon, year, project_ID_AAVAAS_SANAND);
        } else if (redirect.equals("Event") || redirect == "Event") {

            // Each content key (Event, Video, EDocument, Newsletter, Project, Other) maps to a
            // fully qualified activity class name. sendNotification2 resolves that name by
            // reflection when it posts, so renaming or moving one of those activities needs the
            // matching string changed here.
            sendNotification2(messageBody, imageUrl, "com.jaldatra.nebula.gui.CompanyEvents");
        } else if (redirect.equals("Video") || redirect == "Video") {

            sendNotification2(messageBody, imageUrl, "com.jaldatra.nebula.gui.CompanyVideos");
        } else if (redirect.equals("EDocument") || redirect == "EDocument") {

            sendNotification2(messageBody, imageUrl, "com.jaldatra.nebula.gui.EDocuments");
        } else if (redirect.equals("Newsletter") || redirect == "Newsletter") {

            sendNotification2(messageBody, imageUrl, "com.jaldatra.nebula.gui.Newsletters");
        } else if (redirect.equals("Project") || redirect == "Project") {

            sendNotification2(messageBody, imageUrl, "com.jaldatra.nebula.gui.Products");
        } else if (redirect.equals("Other") || redirect == "Other") {

            sendNotification2(messageBody, imageUrl, "com.jaldatra.nebula.gui.Notifications");
        } else if (redirect.contains("Vacation Thailand") || redirect == "Vacation Thailand") {

            // Unlike the exact matches above, this branch uses contains. Any Redirect that holds
            // the text Vacation Thailand lands here, including a value with other text before or
            // after it.
            Log.d(TAG, "Redirect Thailand: " + redirect);
            sendNotification3(messageBody, imageUrl, "com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity.NavigationActivity");
        } else if (redirect.equals("DATE_SELECTION_DEADLINE") || redirect == "DATE_SELECTION_DEADLINE") {
            // The nine trip-reminder keys all go to sendHolidayNotification with the key itself as
            // titleMessage. There the key chooses the fragment to open.
            sendHolidayNotification(redirect, messageBody, imageUrl);
        } else if (redirect.equals("NAME_CHANGE_DEADLINE") || redirect == "NAME_CHANGE_DEADLINE") {
            sendHolidayNotification(redirect, messageBody, imageUrl);
        }
        else if (redirect.equals("PACKAGE_EXPIRE_IN_30DAYS") || redirect == "PACKAGE_EXPIRE_IN_30DAYS") {
            sendHolidayNotification(redirect, messageBody, imageUrl);
        } else if (redirect.equals("PACKAGE_EXPIRE_IN_15DAYS") || redirect == "PACKAGE_EXPIRE_IN_15DAYS") {
            sendHolidayNotification(redirect, messageBody, imageUrl);
        } else if (redirect.equals("PACKAGE_EXPIRE") || redirect == "PACKAGE_EXPIRE") {
            sendHolidayNotification(redirect, messageBody, imageUrl);
        } else if (redirect.equals("WELCOME_NOTE_BEFORE_7DAYS") || redirect == "WELCOME_NOTE_BEFORE_7DAYS") {
            sendHolidayNotification(redirect, messageBody, imageUrl);
        } else if (redirect.equals("WELCOME_NOTE_BEFORE_3DAYS") || redirect == "WELCOME_NOTE_BEFORE_3DAYS") {
            sendHolidayNotification(redirect, messageBody, imageUrl);
        }  else if (redirect.equals("WECOME_IN_LANDING") || redirect == "WECOME_IN_LANDING") {
            sendHolidayNotification(redirect, messageBody, imageUrl);
        }
        else if (redirect.equals("JOURNEY_COMPLETION") || redirect == "JOURNEY_COMPLETION") {
            sendHolidayNotification(redirect, messageBody, imageUrl);
        } else {
            // Any Redirect not matched above, including an empty string, falls back to the guest
            // screen.
            sendGuestNotification(messageBody, imageUrl);
        }

    }

    //This method is sending notification for project_dwarka
    private void sendNotificationDwarka(String project_name, String messageBody, String imageUrl, int mon, String year, int project_ID) {
        Config.NOTIFICATIONS = true;
        intent = new Intent(this, ViewSiteProgress.class);
        intent.putExtra("Product_Name", project_name);
        intent.putExtra("Notification_Click", true);
        intent.putExtra("MonthInText", month);
        intent.putExtra("Month", mon);
        intent.putExtra("Year", this.year);
        intent.putExtra("ProjectId", project_ID);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Log.d("project_name_dwarka", "project_name_dwarka " + project_name + " " + month + " " + this.mon + " " + this.year + " " + project_ID);

        final PendingIntent pendingIntent = PendingIntent.getActivity(this, Config.NOTIFICATION_COUNT,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //If image url is not empty
        if (!imageUrl.equals("")) {

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().
                    bigPicture(getBitmapFromURL(imageUrl));

            final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            int iconColor = getResources().getColor(R.color.nebula);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setColor(iconColor)
                    .setContentTitle("Nebula Notification")
                    .setAutoCancel(true)
                    .setStyle(bigPictureStyle.setSummaryText(messageBody))
                    .setContentText(messageBody)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "NOTIFICATION_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                notificationManager.createNotificationChannel(notificationChannel);

            }

            notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, mBuilder.build());
            Log.i("INFO", "NOTIFICATION_COUNT : " + Config.NOTIFICATION_COUNT);

        } else {
            final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            int iconColor = getResources().getColor(R.color.nebula);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setColor(iconColor)
                    .setContentTitle("Nebula Notification")
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentText(messageBody)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "NOTIFICATION_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                notificationManager.createNotificationChannel(notificationChannel);

            }

            Config.NOTIFICATION_COUNT++;
            notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, mBuilder.build());
            Log.i("INFO", "NOTIFICATION_COUNT : " + Config.NOTIFICATION_COUNT);
        }

    }

    private void sendNotification(Bitmap image) {

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(image);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent intent = new Intent(getApplicationContext(), GuestActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("101", "Notification", NotificationManager.IMPORTANCE_MAX);
            notificationChannel.setDescription("Nebula Notifications");
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(new long[]{
                    0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);

        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "101")
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(Config.title)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentText(Config.content)
                .setContentIntent(pendingIntent)
                .setStyle(bigPictureStyle)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX);

        notificationManager.notify(1, builder.build());
    }

    private void getImage(RemoteMessage message_image) {
        Map<String, String> getData = message_image.getData();
        Config.title = getData.get("message");
        Config.content = getData.get("Redirect");
        Config.imageUrl = getData.get("icon");

        if (message_image.getData() != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Picasso.with(MyFirebaseMessagingService.this.getApplicationContext()).load(Config.imageUrl).into(target);
                }
            });
        }

    }

    //    This method is sending site progress notifications that open ViewSiteProgress
    private void sendNotificationChangodar(String project_name, String messageBody, String imageUrl, int mon, String year, int project_ID) {
        Config.NOTIFICATIONS = true;
        // Builds the tap target in the shared intent field. The Month, Year and ProjectId extras
        // come from the parameters, but MonthInText reads the month field that sendNotification
        // filled. sendNotification therefore has to run first for MonthInText and Month to
        // describe the same month.
        intent = new Intent(this, ViewSiteProgress.class);
        intent.putExtra("Product_Name", project_name);
        intent.putExtra("Notification_Click", true);
        intent.putExtra("MonthInText", month);
        intent.putExtra("Month", mon);
        intent.putExtra("Year", year);
        intent.putExtra("ProjectId", project_ID);
        // If a ViewSiteProgress is already in the task, the activities above it are closed before
        // this intent is delivered, so repeated taps do not keep growing the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Log.d("project_name", "project_name " + project_name + " " + month + " " + this.mon + " " + year + " " + project_ID);

        // The request code keeps PendingIntents apart. Two with the same code and the same target
        // activity share one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the
        // newest ones, so an earlier notification would open with the later project's data. Both
        // branches below advance the counter.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, Config.NOTIFICATION_COUNT,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //If image url is not empty
        if (!imageUrl.equals("")) {

            // Taken when the payload carried a non-empty icon URL. The image is fetched
            // synchronously before anything is posted, so a slow server delays the notification.
            // Whatever getBitmapFromURL returns, including null after a failed download, is given
            // to the style.
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().
                    bigPicture(getBitmapFromURL(imageUrl));

            final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            int iconColor = getResources().getColor(R.color.nebula);
            // The expanded view shows the picture with the message as its summary, and the
            // collapsed view shows the message text. The fixed title, accent color and high
            // priority are the same in the site-progress, content and trip-reminder posters.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setColor(iconColor)
                    .setContentTitle("Nebula Notification")
                    .setAutoCancel(true)
                    .setStyle(bigPictureStyle.setSummaryText(messageBody))
                    .setContentText(messageBody)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later the channel decides importance, lights and vibration. The
                // vibration array alternates off and on durations in milliseconds, starting with
                // 100 off and 200 on. setChannelId is needed here because the builder was created
                // without a channel id, and on O and later a notification is shown only with a
                // channel.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "NOTIFICATION_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                // Registering an id that already exists keeps the user's own settings for that
                // channel. Only the first registration fixes its importance, lights and vibration.
                notificationManager.createNotificationChannel(notificationChannel);

            }

            Config.NOTIFICATION_COUNT++;
            // The notification id is the current time in milliseconds cut to its low 32 bits, so
            // it can be negative. Posts made in different milliseconds get different ids and
            // appear side by side instead of replacing each other.
            notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, mBuilder.build());
            Log.i("INFO", "NOTIFICATION_COUNT : " + Config.NOTIFICATION_COUNT);

        } else {
            // Without an image the expanded view shows the full message through BigTextStyle.
            // Apart from the style this branch posts exactly like the image branch, counter
            // increment included.
            final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            int iconColor = getResources().getColor(R.color.nebula);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setColor(iconColor)
                    .setContentTitle("Nebula Notification")
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentText(messageBody)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "NOTIFICATION_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                notificationManager.createNotificationChannel(notificationChannel);

            }

            Config.NOTIFICATION_COUNT++;
            notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, mBuilder.build());
            Log.i("INFO", "NOTIFICATION_COUNT : " + Config.NOTIFICATION_COUNT);
        }

    }

    //This method is only generating push notification
    private void sendNotification2(final String messageBody, String imageUrl, String intent) {
        // The flag is raised before the class lookup, so it stays set even when the lookup fails
        // and no notification follows.
        Config.NOTIFICATIONS = true;
        try {
            // Resolves the target activity from its name when posting. A name that does not
            // resolve throws ClassNotFoundException, and the catch at the end skips posting.
            Class<?> intentClass = Class.forName(intent);
            Intent notificationIntent = new Intent(this, intentClass);
            // The opened activity receives only this Notification_Click extra, set to true. No
            // month, year or project extras are added, unlike the site-progress poster.
            notificationIntent.putExtra("Notification_Click", true);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The current counter value is the request code, as in sendNotificationChangodar. Both
            // branches below advance it after posting, so the next message gets a PendingIntent of
            // its own.
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, Config.NOTIFICATION_COUNT,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            //If image url is not empty
            if (!imageUrl.equals("")) {

                // Same image path as the site-progress poster. The download runs before posting,
                // and its result, possibly null, becomes the big picture.
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().
                        bigPicture(getBitmapFromURL(imageUrl));

                final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                int iconColor = getResources().getColor(R.color.nebula);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(getNotificationIcon())
                        .setColor(iconColor)
                        .setContentTitle("Nebula Notification")
                        .setAutoCancel(true)
                        .setStyle(bigPictureStyle.setSummaryText(messageBody))
                        .setContentText(messageBody)
                        .setSound(alarmSound)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "NOTIFICATION_CHANNEL_NAME",
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.GREEN);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                    notificationManager.createNotificationChannel(notificationChannel);

                }

                Config.NOTIFICATION_COUNT++;
                notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, mBuilder.build());
                Log.i("INFO", "NOTIFICATION_COUNT : " + Config.NOTIFICATION_COUNT);

            } else {
                // Text-only variant. It differs from the image branch only in using BigTextStyle
                // and, like it, advances the counter.
                final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                int iconColor = getResources().getColor(R.color.nebula);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(getNotificationIcon())
                        .setColor(iconColor)
                        .setContentTitle("Nebula Notification")
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setContentText(messageBody)
                        .setSound(alarmSound)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "NOTIFICATION_CHANNEL_NAME",
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.GREEN);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                    notificationManager.createNotificationChannel(notificationChannel);

                }

                Config.NOTIFICATION_COUNT++;
                notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, mBuilder.build());
                Log.i("INFO", "NOTIFICATION_COUNT : " + Config.NOTIFICATION_COUNT);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    //This method is only generating push notification
    private void sendNotification3(final String messageBody, String imageUrl, String intent) {

        // Same flow as sendNotification2 except that it does not set Config.NOTIFICATIONS itself.
        // Its only caller, sendNotification, sets that flag before choosing a branch.
        try {
            Class<?> intentClass = Class.forName(intent);
            Intent notificationIntent = new Intent(this, intentClass);
            notificationIntent.putExtra("Notification_Click", true);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Both branches advance the shared counter after posting, so two Thailand
            // notifications in a row get request codes n and n+1 and keep separate PendingIntents.
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, Config.NOTIFICATION_COUNT,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            //If image url is not empty
            if (!imageUrl.equals("")) {

                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().
                        bigPicture(getBitmapFromURL(imageUrl));

                final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                int iconColor = getResources().getColor(R.color.nebula);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(getNotificationIcon())
                        .setColor(iconColor)
                        .setContentTitle("Nebula Notification")
                        .setAutoCancel(true)
                        .setStyle(bigPictureStyle.setSummaryText(messageBody))
                        .setContentText(messageBody)
                        .setSound(alarmSound)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "NOTIFICATION_CHANNEL_NAME",
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.GREEN);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                    notificationManager.createNotificationChannel(notificationChannel);

                }

                Config.NOTIFICATION_COUNT++;
                notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, mBuilder.build());
                Log.i("INFO", "NOTIFICATION_COUNT : " + Config.NOTIFICATION_COUNT);

            } else {
                final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                int iconColor = getResources().getColor(R.color.nebula);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(getNotificationIcon())
                        .setColor(iconColor)
                        .setContentTitle("Nebula Notification")
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setContentText(messageBody)
                        .setSound(alarmSound)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "NOTIFICATION_CHANNEL_NAME",
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.GREEN);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                    notificationManager.createNotificationChannel(notificationChannel);

                }

                Config.NOTIFICATION_COUNT++;
                notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, mBuilder.build());
                Log.i("INFO", "NOTIFICATION_COUNT : " + Config.NOTIFICATION_COUNT);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Return icon according to android version
    private int getNotificationIcon() {
        // From API 21 on this returns the notification_icon mipmap, and below API 21 the launcher
        // mipmap. Every poster takes its small icon from here, so one change covers all of them.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.notification_icon : R.mipmap.nebula_launcher;
    }

    /**
     * Posts trip reminders that open NavigationActivity, choosing the fragment through the
     * frgToLoad extra. NAME_CHANGE_DEADLINE opens CustomerSupport and the other eight keys open
     * MyTripsFragment. A key that matches none of them leaves frgToLoad unset. titleMessage and
     * imageUrl must be non-null because equals is called on both.
     */
    private void sendHolidayNotification(String titleMessage, String messageBody, String imageUrl) {
        Intent intent = new Intent(this, NavigationActivity.class);
        if (titleMessage.equals("DATE_SELECTION_DEADLINE") || titleMessage == "DATE_SELECTION_DEADLINE") {
            intent.putExtra("frgToLoad", "MyTripsFragment");
        } else if (titleMessage.equals("NAME_CHANGE_DEADLINE") || titleMessage == "NAME_CHANGE_DEADLINE") {
            intent.putExtra("frgToLoad", "CustomerSupport");
        } else if (titleMessage.equals("PACKAGE_EXPIRE_IN_30DAYS") || titleMessage == "PACKAGE_EXPIRE_IN_30DAYS") {
            intent.putExtra("frgToLoad", "MyTripsFragment");
        } else if (titleMessage.equals("PACKAGE_EXPIRE_IN_15DAYS") || titleMessage == "PACKAGE_EXPIRE_IN_15DAYS") {
            intent.putExtra("frgToLoad", "MyTripsFragment");
        } else if (titleMessage.equals("PACKAGE_EXPIRE") || titleMessage == "PACKAGE_EXPIRE") {
            intent.putExtra("frgToLoad", "MyTripsFragment");
        } else if (titleMessage.equals("WELCOME_NOTE_BEFORE_7DAYS") || titleMessage == "WELCOME_NOTE_BEFORE_7DAYS") {
            intent.putExtra("frgToLoad", "MyTripsFragment");
        } else if (titleMessage.equals("WELCOME_NOTE_BEFORE_3DAYS") || titleMessage == "WELCOME_NOTE_BEFORE_3DAYS") {
            intent.putExtra("frgToLoad", "MyTripsFragment");
        }
        else if (titleMessage.equals("WECOME_IN_LANDING") || titleMessage == "WECOME_IN_LANDING") {
            intent.putExtra("frgToLoad", "MyTripsFragment");
        }
        else if (titleMessage.equals("JOURNEY_COMPLETION") || titleMessage == "JOURNEY_COMPLETION") {
            intent.putExtra("frgToLoad", "MyTripsFragment");
        }

        // As with the other posters, an existing NavigationActivity in the task is reused and the
        // activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with a fixed target activity means every trip reminder shares one
        // PendingIntent. FLAG_UPDATE_CURRENT overwrites its frgToLoad extra with the newest key,
        // for example CustomerSupport after a NAME_CHANGE_DEADLINE message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //If image url is not empty
        if (!imageUrl.equals("")) {

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().
                    bigPicture(getBitmapFromURL(imageUrl));

            final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            int iconColor = getResources().getColor(R.color.nebula);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setColor(iconColor)
                    .setContentTitle("Nebula Notification")
                    .setAutoCancel(true)
                    .setStyle(bigPictureStyle.setSummaryText(messageBody))
                    .setContentText(messageBody)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This channel block repeats the settings used by all the other posters. Because
                // only the first registration takes effect, changing one copy alone would leave
                // the channel's behavior to whichever poster ran first on the device.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "NOTIFICATION_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Fixed id 0 makes each trip reminder replace the previous one on screen. That keeps
            // the single visible reminder in step with the shared PendingIntent, which always
            // carries the newest frgToLoad.
            notificationManager.notify(0, mBuilder.build());
        } else {
            final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            int iconColor = getResources().getColor(R.color.nebula);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setColor(iconColor)
                    .setContentTitle("Nebula Notification")
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentText(messageBody)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "NOTIFICATION_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Same fixed id 0, so a text-only reminder also replaces any earlier reminder, with or
            // without an image.
            notificationManager.notify(0, mBuilder.build());
        }
    }

    /**
     * With an empty imageUrl the message is posted as text. imageUrl must be non-null.
     */
    private void sendGuestNotification(final String messageBody, String imageUrl) {
        // Guest notifications use default priority and no accent color, and they neither read nor
        // advance Config.NOTIFICATION_COUNT.
        Config.NOTIFICATIONS = true;
        Intent notificationIntent = new Intent(this, GuestActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 is shared by all guest notifications. The intent carries no extras, so
        // FLAG_UPDATE_CURRENT changes nothing, and every guest notification opens GuestActivity
        // the same way. Trip reminders also use code 0 but target another activity, so they get a
        // different PendingIntent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //If image url is not empty
        if (!imageUrl.equals("")) {

            // The image is fetched the same synchronous way as in the other posters. A failed
            // download yields a null bitmap.
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().
                    bigPicture(getBitmapFromURL(imageUrl));

            final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The channel id notify_001 given here is replaced by setChannelId below on Android O
            // and later. Below O, NotificationCompat ignores channel ids.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "notify_001")
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle("Nebula Notification")
                    .setAutoCancel(true)
                    .setStyle(bigPictureStyle.setSummaryText(messageBody))
                    .setContentText(messageBody)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Same channel id and settings as the other posters, so on O and later guest
                // notifications share their importance and vibration, whatever priority the
                // builder sets.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "NOTIFICATION_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Clock-based ids let several guest notifications stay visible together, unlike the
            // fixed id of the trip reminders.
            notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, mBuilder.build());

        } else {
            final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "notify_001")
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle("Nebula Notification")
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentText(messageBody)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "NOTIFICATION_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Same clock-based id as the image branch, so a text-only guest notification also
            // never replaces an earlier one posted in a different millisecond.
            notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, mBuilder.build());
        }
    }


}
