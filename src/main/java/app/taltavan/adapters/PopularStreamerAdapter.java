package app.taltavan.adapters;

import app.taltavan.data.model.StreamerModel;

/**
 * The list of the popular streamers; its rows report taps through the listener.
 */
public class PopularStreamerAdapter {

    public interface ItemClickListener {
        void onStreamerClick(StreamerModel streamer);
    }
}
