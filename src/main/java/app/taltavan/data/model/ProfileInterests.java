package app.taltavan.data.model;

import java.util.List;

/** The interests that a profile can like or dislike, as the server listed them. */
public class ProfileInterests {
    private final List<Object> interests;

    public ProfileInterests(List<Object> interests) {
        this.interests = interests;
    }

    public List<Object> getInterests() {
        return interests;
    }
}
