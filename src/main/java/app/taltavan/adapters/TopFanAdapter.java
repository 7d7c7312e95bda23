package app.taltavan.adapters;

import app.taltavan.data.model.StreamerModel;

/**
 * The list of one's top fans; its rows report taps through the listener.
 */
public class TopFanAdapter {

    public interface ItemClickListener {
        void onTopFanClick(StreamerModel fan);
    }
}
