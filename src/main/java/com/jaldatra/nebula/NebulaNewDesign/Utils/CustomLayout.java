/*
 * Sets a downloaded image as this layout's background in two steps. loadBackground enqueues the
 * call for the image address. A 200 answer with status 1 passes getData() to Picasso with this
 * view as the Target, so onBitmapLoaded receives the bitmap. Failures at either step are ignored.
 */
package com.jaldatra.nebula.NebulaNewDesign.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jaldatra.nebula.NebulaNewDesign.Model.BackgroundImage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A LinearLayout that Picasso can load an image into: the image becomes its background.
 */
public class CustomLayout extends LinearLayout implements Target {

    /**
     * The two-argument constructor is the one used when the layout is inflated from XML.
     */
    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the image that a background call names; any other answer leaves the background as it is. */
    public void loadBackground(Call<BackgroundImage> call) {
        call.enqueue(new Callback<BackgroundImage>() {
            @Override
            public void onResponse(Call<BackgroundImage> call, Response<BackgroundImage> response) {
                if (response.code() == 200 && response.body().getStatuscode() == 1) {
                    // Passing this view as the Target means the picture arrives through
                    // onBitmapLoaded instead of an ImageView.
                    Picasso.with(getContext()).load(response.body().getData()).into(CustomLayout.this);
                }
            }

            @Override
            public void onFailure(Call<BackgroundImage> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Wraps the bitmap with this view's resources, so the drawable is scaled for the screen
        // density.
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
