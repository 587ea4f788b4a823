/*
 * Fetches announcements once with getNotificationList and shows each one as a two-line row, with
 * the message above its date. Rows are not clickable. Each row is built as a map, and
 * SimpleAdapter copies each map value into the text view paired with that value's key.
 */
package com.jaldatra.nebula.gui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.Model.Guest.Notification;
import com.jaldatra.nebula.Model.Guest.NotificationList;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The company's announcements, each with its date.
 */
public class Notifications extends Base2Activity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list);
        setTitle(R.string.notifications_title);
        listView = (ListView) findViewById(R.id.content_list);

        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        apiInterface.getNotificationList().enqueue(new Callback<Notification>() {
            @Override
            public void onResponse(Call<Notification> call, Response<Notification> response) {
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(Notifications.this);
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(Notifications.this, response.body().getStatusCode());
                } else {
                    // Each map's keys must be the "from" names given to SimpleAdapter below. A row
                    // missing a key shows empty text in that view.
                    ArrayList<Map<String, String>> rows = new ArrayList<>();
                    for (NotificationList notification : response.body().getData()) {
                        Map<String, String> row = new HashMap<>();
                        row.put("Message", notification.getMessage());
                        row.put("NotificationDate", notification.getNotificationDate());
                        rows.add(row);
                    }
                    // simple_list_item_2 provides text1 and text2. The order of the from and to
                    // arrays pairs Message with text1 and NotificationDate with text2.
                    listView.setAdapter(new SimpleAdapter(Notifications.this, rows, android.R.layout.simple_list_item_2,
                            new String[]{"Message", "NotificationDate"}, new int[]{android.R.id.text1, android.R.id.text2}));
                }
            }

            @Override
            public void onFailure(Call<Notification> call, Throwable t) {
                // No adapter is set on failure, so the list stays empty.
                AppUtils.displayNetworkErrorMessage(Notifications.this);
            }
        });
    }
}
