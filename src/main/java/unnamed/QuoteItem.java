/*
 * Holds one quote's title, author, text and image URL; all four can be set but only the text can
 * be read back.
 */
package unnamed;

public class QuoteItem {
    private String title;
    private String author;
    private String text;
    private String imageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
