/*
 * Plain holder for one image path string, null until its setter runs.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

public class ReviewImage {
    private String ImagePrth;

    public String getImagePrth() {
        return ImagePrth;
    }

    public void setImagePrth(String imagePrth) {
        ImagePrth = imagePrth;
    }
}
