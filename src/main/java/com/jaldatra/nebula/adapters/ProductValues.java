package com.jaldatra.nebula.adapters;

public class ProductValues {
    /**
     * Per instance, so each instance keeps the title from its own constructor or setTitle call.
     */
    public String title;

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
