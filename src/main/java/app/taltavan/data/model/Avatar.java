package app.taltavan.data.model;

/** One of the stock avatars a profile can take. */
public class Avatar {
    private long id;
    private String url;
    private String gender;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getGender() {
        return gender;
    }
}
