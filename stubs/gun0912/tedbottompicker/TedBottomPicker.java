/*
 * Shows a bottom sheet with camera, gallery and done buttons. It copies the chosen image into the
 * cache folder, passes that file's Uri to the listener, then closes. Unlike the library, it shows
 * no grid of recent images to pick from.
 */
package gun0912.tedbottompicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the TedBottomPicker library (not served): a bottom sheet with a camera and a
 * gallery button. The picked image is copied into the app's cache and handed to the listener as
 * a file Uri. Only the members the app calls.
 */
public class TedBottomPicker extends BottomSheetDialogFragment {

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;

    private Builder builder;

    public static class Builder {
        private final Context context;
        private OnImageSelectedListener onImageSelectedListener;
        private boolean showTitle = true;
        private String completeButtonText = "Done";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener listener) {
            this.onImageSelectedListener = listener;
            return this;
        }

        /**
         * The peek height is ignored here, whereas the library sets the sheet's visible height
         * from it.
         */
        public Builder setPeekHeight(int peekHeight) {
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        /**
         * Ignored: only one image is picked per result here, whereas the library lets the user
         * select up to this many.
         */
        public Builder setSelectMaxCount(int selectMaxCount) {
            return this;
        }

        /**
         * Here the text goes on a button that only closes the sheet, whereas the library puts it
         * on the button that finishes a multiple selection.
         */
        public Builder setCompleteButtonText(String text) {
            this.completeButtonText = text;
            return this;
        }

        public TedBottomPicker create() {
            TedBottomPicker picker = new TedBottomPicker();
            picker.builder = this;
            return picker;
        }
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "TedBottomPicker");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout sheet = new LinearLayout(getActivity());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setPadding(32, 32, 32, 32);
        if (builder == null) {
            // recreated without its builder: nothing to hand the image to
            dismissAllowingStateLoss();
            return sheet;
        }
        if (builder.showTitle) {
            TextView title = new TextView(getActivity());
            title.setText("Select an image");
            sheet.addView(title);
        }
        sheet.addView(button("Camera", new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA));
        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setType("image/*");
        sheet.addView(button("Gallery", gallery, REQUEST_GALLERY));
        Button cancel = new Button(getActivity());
        cancel.setText(builder.completeButtonText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sheet.addView(cancel);
        return sheet;
    }

    private Button button(String text, final Intent intent, final int requestCode) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(intent, requestCode);
            }
        });
        return button;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || builder == null) {
            return;
        }
        File dir = new File(getActivity().getCacheDir(), "tedbottompicker");
        dir.mkdirs();
        try {
            File file;
            if (requestCode == REQUEST_CAMERA) {
                // without EXTRA_OUTPUT the camera hands back a small bitmap under "data"
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                Uri picked = data.getData();
                file = new File(dir, displayName(picked));
                try (InputStream in = getActivity().getContentResolver().openInputStream(picked);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            if (builder.onImageSelectedListener != null) {
                builder.onImageSelectedListener.onImageSelected(Uri.fromFile(file));
            }
        } catch (IOException | RuntimeException e) {
            android.util.Log.e("TedBottomPicker", "image not read: " + e);
        }
        dismissAllowingStateLoss();
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no name column: fall back to the last path segment
        }
        return uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "image.jpg";
    }
}
