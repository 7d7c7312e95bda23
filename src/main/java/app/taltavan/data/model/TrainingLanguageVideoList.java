/*
 * One row for VideoListAdapter; a null url makes the row show the training_support string instead.
 */
package app.taltavan.data.model;

public class TrainingLanguageVideoList {
    private Long videoId;
    private String url;

    public TrainingLanguageVideoList(Long videoId, String url) {
        this.videoId = videoId;
        this.url = url;
    }

    public Long getVideoId() {
        return videoId;
    }

    public String getUrl() {
        return url;
    }
}
