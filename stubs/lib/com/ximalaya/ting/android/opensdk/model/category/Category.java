// Stand-in for the audio SDK: one top-level category of the audio catalogue.
package com.ximalaya.ting.android.opensdk.model.category;

public class Category {

    private long id;
    private String categoryName;

    public Category(long id, String categoryName) {
        this.id = id;
        this.categoryName = categoryName;
    }

    public long getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
