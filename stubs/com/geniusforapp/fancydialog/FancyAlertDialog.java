package com.geniusforapp.fancydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the FancyDialog library (not served): an alert with an image, a title, a subtitle,
 * a body and up to two buttons. Only the members the app calls.
 */
public class FancyAlertDialog {

    public interface OnPositiveClicked {
        void OnClick(View view, Dialog dialog);
    }

    public interface OnNegativeClicked {
        void OnClick(View view, Dialog dialog);
    }

    public static class Builder {
        private final Context context;
        private int imageResource, backgroundColor, positiveColor, negativeColor;
        private String title, subTitle, body, positiveText, negativeText;
        private String subTitleFont, bodyFont, positiveFont, negativeFont;
        private OnPositiveClicked onPositiveClicked;
        private OnNegativeClicked onNegativeClicked;
        private Dialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageResource(int imageResource) { this.imageResource = imageResource; return this; }
        public Builder setBackgroundColor(int colorResource) { this.backgroundColor = colorResource; return this; }
        public Builder setTextTitle(String title) { this.title = title; return this; }
        public Builder setTextSubTitle(String subTitle) { this.subTitle = subTitle; return this; }
        public Builder setTextSubTitle(int subTitle) { this.subTitle = context.getString(subTitle); return this; }
        public Builder setBody(String body) { this.body = body; return this; }
        public Builder setPositiveButtonText(String text) { this.positiveText = text; return this; }
        public Builder setNegativeButtonText(String text) { this.negativeText = text; return this; }
        public Builder setPositiveColor(int colorResource) { this.positiveColor = colorResource; return this; }
        public Builder setNegativeColor(int colorResource) { this.negativeColor = colorResource; return this; }
        public Builder setSubTitleFont(String font) { this.subTitleFont = font; return this; }
        public Builder setBodyFont(String font) { this.bodyFont = font; return this; }
        public Builder setPositiveButtonFont(String font) { this.positiveFont = font; return this; }
        public Builder setNegativeButtonFont(String font) { this.negativeFont = font; return this; }
        public Builder setOnPositiveClicked(OnPositiveClicked listener) { this.onPositiveClicked = listener; return this; }
        public Builder setOnNegativeClicked(OnNegativeClicked listener) { this.onNegativeClicked = listener; return this; }

        /** Makes the dialog; show() shows it. */
        public Builder build() {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setPadding(32, 32, 32, 32);
            if (backgroundColor != 0) {
                layout.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
            }
            if (imageResource != 0) {
                ImageView image = new ImageView(context);
                image.setImageResource(imageResource);
                layout.addView(image);
            }
            addText(layout, title, null, 20);
            addText(layout, subTitle, subTitleFont, 16);
            addText(layout, body, bodyFont, 14);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.CENTER_HORIZONTAL);
            if (negativeText != null) {
                buttons.addView(button(negativeText, negativeFont, negativeColor, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onNegativeClicked != null) onNegativeClicked.OnClick(view, dialog);
                        else dialog.dismiss();
                    }
                }));
            }
            if (positiveText != null) {
                buttons.addView(button(positiveText, positiveFont, positiveColor, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onPositiveClicked != null) onPositiveClicked.OnClick(view, dialog);
                        else dialog.dismiss();
                    }
                }));
            }
            layout.addView(buttons);
            dialog.setContentView(layout);
            return this;
        }

        public void show() {
            if (dialog == null) {
                build();
            }
            dialog.show();
        }

        private void addText(LinearLayout layout, String text, String font, int size) {
            if (text == null) {
                return;
            }
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(size);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            if (font != null) {
                view.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
            }
            layout.addView(view);
        }

        private Button button(String text, String font, int colorResource, View.OnClickListener listener) {
            Button button = new Button(context);
            button.setText(text);
            if (font != null) {
                button.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
            }
            if (colorResource != 0) {
                button.setBackgroundColor(ContextCompat.getColor(context, colorResource));
            }
            button.setOnClickListener(listener);
            return button;
        }
    }
}
