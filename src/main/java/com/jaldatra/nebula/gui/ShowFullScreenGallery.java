package com.jaldatra.nebula.gui;

import android.support.v7.app.AppCompatActivity;

/**
 * The gallery's full-screen pager (extras "id" and "image_list"). Only the class the gallery
 * adapter compiles against so far: the screen is written with the Thailand drawer's gallery.
 */
public class ShowFullScreenGallery extends AppCompatActivity {
}
