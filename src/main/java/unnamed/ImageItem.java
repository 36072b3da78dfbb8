package unnamed;

public class ImageItem {
/**
 * The field is public, so the getter and setter can be bypassed.
 */
public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
