package app.taltavan.adapters;

import app.taltavan.data.model.GroupModel;

/**
 * The chat's message list; its rows report taps on their reply previews through the listener.
 */
public class MessageAdapter {

    public interface TaskItemAdapterClickListener {
        void onItemClick(int position, GroupModel model);
    }
}
