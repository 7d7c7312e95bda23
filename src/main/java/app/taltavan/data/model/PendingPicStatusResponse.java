/*
 * One pending picture, which ImageAndVideoActivity turns into a withdraw button labelled with
 * imageUrl.
 */
package app.taltavan.data.model;

public class PendingPicStatusResponse {
    private Long id;
    private String imageUrl;

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
