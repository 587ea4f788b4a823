/*
 * Base activity giving subclasses a shared options menu and language handling. onCreate creates
 * the Session that the menu actions use, so subclasses must call super.onCreate before any menu
 * item is handled. The menu returns home to MarketingActivity or runs a confirmed logout that
 * updates the session first, and configuration changes reapply the LANG language.
 */
package com.jaldatra.nebula;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.jaldatra.nebula.util.Session;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {


    /**
     * Created in onCreate and null until then, so the menu handlers depend on onCreate having run.
     */
    Session session;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new Session(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_options, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id){
            case R.id.home:

                Intent intentsms = new Intent(this, MarketingActivity.class);
                // If MarketingActivity is already in the task, CLEAR_TOP finishes the activities
                // above it, so Back does not return here.
                intentsms.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                session.setLogin(true);
                startActivity(intentsms);
                return true;

            // Handled with no action; returning true stops the click from reaching the superclass.
            case R.id.my_profile:

                return true;
            case R.id.logout:

                // Logout happens only from the Yes button; No has a null listener, so it just
                // closes the dialog.
                new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)

                        .setTitle(R.string.logout)
                        .setMessage(R.string.logout_show)
                        .setNegativeButton(R.string.no,  null)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The progress dialog is shown and then dismissed within this same
                                // click handler, once the activity start has been requested.
                                ProgressDialog   progressBar = new ProgressDialog(BaseActivity.this, R.style.MyTheme);
                                try{
                                    progressBar.show();
                                } catch(Error e) {

                                }
                                progressBar.setContentView(R.layout.progressdialog);
                                progressBar.setCancelable(false);
                                progressBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                                Intent intent = new Intent(BaseActivity.this, MarketingActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Order matters: the flag is set and the activity start requested
                                // before clear() runs, and the new activity is created only after
                                // this handler returns on the main thread.
                                session.setLogout(true);
                                startActivity(intent);
                                if (progressBar != null && progressBar.isShowing()) {
                                    progressBar.dismiss();
                                }
                                session.clear();
                                Toast.makeText(BaseActivity.this, "You've successfully logged out", Toast.LENGTH_LONG).show();
                            }
                        })
                        .create()
                        .show();

                return true;
        }

        // Any other item id falls through to the default AppCompatActivity handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checking if any Preferences in session
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
        Configuration conf = getBaseContext().getResources().getConfiguration();

        String restoredText = SP.getString("LANG", "");
        if (!"".equals(restoredText))
        {
            // Comparison is on the language code only; e.g. saved "fr" against a current "en"
            // locale applies Locale("fr"), while a current "fr" skips the update.
            if (!conf.locale.getLanguage().equals(restoredText))
            {
                Locale locale = new Locale(restoredText);
                Locale.setDefault(locale);
                conf.locale = locale;
                getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
            }

        }

    }



}
