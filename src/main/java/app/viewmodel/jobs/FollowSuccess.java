/*
 * UI state holding the outcome flag of a follow action. equals, hashCode and toString rest on
 * follow alone, so by equality only two distinct values exist.
 */
package app.viewmodel.jobs;

public final class FollowSuccess extends UiState {

    public final boolean follow;

    public FollowSuccess(boolean follow) {
        this.follow = follow;

    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof FollowSuccess)) {
                return false;
            } else {
                FollowSuccess that = (FollowSuccess) other;
                return  this.follow == that.follow;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.follow);
    }

    @Override
    public final String toString() {
        // Produces text such as FollowSuccess(follow=false).
        return "FollowSuccess(follow=" + this.follow + ")";
    }
}
