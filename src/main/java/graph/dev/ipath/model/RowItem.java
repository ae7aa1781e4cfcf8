/*
 * Simple pair of a title string and an int image id; toString returns the title, so any
 * toString-based display shows the title.
 */
package graph.dev.ipath.model;

public class RowItem {

    private String Title;
    private int ImageId;

    public RowItem(String title, int imageId) {
        this.Title = title;
        this.ImageId = imageId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public int getImageId() {
        return this.ImageId;
    }

    public void setImageId(int imageId) {
        this.ImageId = imageId;
    }

    @Override
    public String toString() {
        return Title;
    }

}
