package app.taltavan.adapters;

import app.taltavan.data.model.User;

/**
 * The list of the users one has referred; its rows report taps through the listener.
 */
public class MyUserReferAdapter {

    public interface ItemClickListener {
        void onUserClick(User user);
    }
}
