package com.jaldatra.nebula.adapters;

public class ProductValues {
    /**
     * Static, so all instances share one title, and the latest constructor or setTitle call wins.
     */
    public static String title;

   public ProductValues(String title){
        this.title = title;
    }

public String getTitle() {
        return title;
    }

public void setTitle(String title) {
        this.title = title;
    }
}
