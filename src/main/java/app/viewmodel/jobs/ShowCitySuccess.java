/*
 * A UI state holding the showCity flag that SetShowCityCoroutine posts.
 */
package app.viewmodel.jobs;

public final class ShowCitySuccess extends UiState {
    public final boolean showCity;

    public ShowCitySuccess(boolean showCity) {
        this.showCity = showCity;
    }

    public String toString() {
        return "ShowCitySuccess(showCity=" + this.showCity + ")";
    }

    public int hashCode() {
        return Boolean.hashCode(this.showCity);
    }

    /**
     * Only the flag is compared, so ShowCitySuccess(false) equals any other ShowCitySuccess(false)
     * and hashes the same.
     */
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof ShowCitySuccess && this.showCity == ((ShowCitySuccess) other).showCity;
        } else {
            return true;
        }
    }
}
