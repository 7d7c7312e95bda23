/*
 * A UI state holding the hideAge flag that SetHideAgeCoroutine posts.
 */
package app.viewmodel.jobs;

public final class HideAgeSuccess extends UiState {
    public final boolean hideAge;

    public HideAgeSuccess(boolean hideAge) {
        this.hideAge = hideAge;
    }

    public String toString() {
        return "HideAgeSuccess(hideAge=" + this.hideAge + ")";
    }

    public int hashCode() {
        return Boolean.hashCode(this.hideAge);
    }

    /**
     * Equality compares the flag only, so two HideAgeSuccess(true) instances are equal and share a
     * hash.
     */
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof HideAgeSuccess && this.hideAge == ((HideAgeSuccess) other).hideAge;
        } else {
            return true;
        }
    }
}
