/*
 * Plain holder of one tag's values, read by TagView.bind when TagListView builds its chips;
 * changing a Tag redraws nothing until setTags is called again.
 */
package com.ixvevio.qpqj.tagview;

/**
 * One tag of a TagListView: its title, whether it is checked, and the picture shown at its right
 * (0 = none).
 */
public class Tag {

    private int id;
    private String title;
    private boolean checked;
    /**
     * A drawable resource id, passed straight to setCompoundDrawablesWithIntrinsicBounds, where 0
     * places no picture.
     */
    private int rightDrawableResId;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }
}
