package app.taltavan.adapters;

import app.taltavan.data.model.LiveGiftersOnStream;

/**
 * The list of the live stream's gifters; its rows report taps through the listener.
 */
public class LiveStreamGiftAdapter {

    public interface ItemClickListener {
        void onGifterClick(LiveGiftersOnStream gifter);
    }
}
