/*
 * Forwards a click to MessageAdapter.TaskItemAdapterClickListener.onItemClick, passing the
 * position and GroupModel captured at construction. Each clickType from 0 to 10 has its own case,
 * and every case makes that same call. Any other value reaches the identical call after the
 * switch. A null listener turns every click into a no-op.
 */
package app.taltavan.util;

import android.view.View;

import app.taltavan.adapters.MessageAdapter;
import app.taltavan.data.model.GroupModel;

public final class TaskItemClickListener implements View.OnClickListener {
    public final MessageAdapter.TaskItemAdapterClickListener listener;
    public final GroupModel model;
    public final int position;
    public final int clickType;

    /**
     * position is fixed when the listener is built; if the row moves afterwards, clicks still
     * report the old position.
     */
    public TaskItemClickListener(MessageAdapter.TaskItemAdapterClickListener listener, GroupModel groupModel, int position, int clickType) {
        this.clickType = clickType;
        this.listener = listener;
        this.model = groupModel;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Each case returns after its call, so the trailing call below runs only for clickType
        // values outside 0 to 10.
        switch (clickType) {
            case 0: {
                if (listener != null) this.listener.onItemClick(position, model);
                return;
            }
            case 1: {
                if (null != listener) this.listener.onItemClick(position, model);
                return;
            }
            case 2: {
                if (listener != null) this.listener.onItemClick(position, model);
                return;
            }
            case 3: {
                if (null != listener) this.listener.onItemClick(position, model);
                return;
            }
            case 4: {
                if (null != listener) this.listener.onItemClick(position, model);
                return;
            }
            case 5: {
                if (null != listener) this.listener.onItemClick(position, model);
                return;
            }
            case 6: {
                if (null != listener) this.listener.onItemClick(position, model);
                return;
            }
            case 7: {
                if (null != listener) this.listener.onItemClick(position, model);
                return;
            }
            case 8: {
                if (null != listener) this.listener.onItemClick(position, model);
                return;
            }
            case 9: {
                if (null != listener) this.listener.onItemClick(position, model);
                return;
            }
            case 10: {
                if (null != listener) this.listener.onItemClick(position, model);
                return;
            }
        }
        if (null != listener) this.listener.onItemClick(position, model);
    }
}
