package com.jaldatra.nebula;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells whether the system's download manager can take a download, and when the user has turned
 * it off, offers its settings page to turn it on again.
 */
public class DownloadManagerResolver {

    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";

    /**
     * False when the user has turned the download manager off (and a dialog then offers its
     * settings); true otherwise, also when the device does not say.
     */
    public static boolean resolve(Context context) {
        if (isEnabled(context)) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.download_manager_disabled_title)
                .setMessage(R.string.download_manager_disabled)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.str_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettings(context);
                    }
                })
                .show();
        return false;
    }

    private static boolean isEnabled(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    /** The download manager's own settings page, or the list of all apps where a device has none. */
    private static void openSettings(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }
}
