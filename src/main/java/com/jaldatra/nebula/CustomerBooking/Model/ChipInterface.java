package com.jaldatra.nebula.CustomerBooking.Model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * A definition of a contact chip data.
 */
public interface ChipInterface {

    /**
     * Get label of the chip
     * @return label
     */
    String getLabel();

    /**
     * Get info of the chip
     * @return info
     */
    String getInfo();

    /**
     * Get chip id
     * @return chip id object
     */
    Object getId();

    /**
     * Get avatar's uri
     * @return uri
     */
    Uri getAvatarUri();

    /**
     * Get avatar's drawable
     * @return drawable
     */
    Drawable getAvatarDrawable();
}
