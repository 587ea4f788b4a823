/*
 * Callback interface: one method receives an int count, the other an image Uri.
 */
package com.jaldatra.nebula.NebulaNewDesign.Interface;

import android.net.Uri;

public interface CropSelection {
    void getContactList(int len);
    void getCropImage(Uri t);
}
