package app.taltavan.data.model;

public class TrainingLanguageVideoList {
    private Long videoId;
    private String url;

    public Long getVideoId() {
        return videoId;
    }

    public String getUrl() {
        return url;
    }
}
