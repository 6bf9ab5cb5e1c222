// Stand-in for the audio SDK: one album tag inside a category.
package com.ximalaya.ting.android.opensdk.model.tag;

public class Tag {

    private String tagName;

    public Tag(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }
}
