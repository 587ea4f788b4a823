/*
 * Shows a full-width, centred dialog with no title that tells the user a list is empty or a
 * service failed, using one error icon and a title chosen by an integer code. The dialog is built
 * and filled before the context is checked, and it is shown only when that context is an Activity
 * that is not finishing.
 */
package com.jaldatra.nebula.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldatra.nebula.R;
import com.jaldatra.nebula.view.MyTextView;

public class PopupEmptyView {

    public static void DisplayEmptyDialog(Context context,int errorType)
    {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View promptView = layoutInflater.inflate(R.layout.layout_empty_view, null);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.setContentView(promptView);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starting from a copy of the window's current attributes keeps the animation style set
        // above while width, height and gravity are overridden.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);


        LinearLayout llEmpty = (LinearLayout) promptView.findViewById(R.id.llEmpty);
        ImageView imgError = (ImageView) promptView.findViewById(R.id.imgError);
        MyTextView txtErrorTitle = (MyTextView) promptView.findViewById(R.id.txtErrorTitle);
        // Code 0 means no records and -1 means service unavailable; any other code leaves the
        // title as the layout defines it.
        if(errorType == 0) {
            txtErrorTitle.setText(R.string.error_no_records);
        }
        else if(errorType == -1) {
            txtErrorTitle.setText(R.string.error_service_unavailable);
        }
        imgError.setImageResource(R.drawable.ic_cloud_off_black_24dp);

        // A context that is not an Activity, or an Activity that is finishing, skips show, so
        // nothing appears.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing())
            {
                if(dialog != null)
                    dialog.show();
            }
        }
    }
}
