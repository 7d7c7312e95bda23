/*
 * Shows a list of StreamerModel rows, each inflated from item_row and labelled with the
 * participant's name. Each row's clicks go to a ClickDispatcher built with the adapter, position,
 * participant and holder.
 */
package app.taltavan.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ClickDispatcher;
import adapter.ParticipantViewHolder;
import app.taltavan.data.model.StreamerModel;
import in.fono.R;

import java.util.List;

/**
 * A chat's participants by name; a tap on a row reports its participant through the callback.
 */
public class ParticipantAdapter extends RecyclerView.Adapter<ParticipantViewHolder> {
    /**
     * The caller's list is held as given, so getItemCount and binding read its current contents.
     */
    private final List<StreamerModel> items;
    public final ParticipantItemAdapterClickListener callback;

    public ParticipantAdapter(List<StreamerModel> items, ParticipantItemAdapterClickListener callback) {
        this.items = items;
        this.callback = callback;
    }

    public interface ParticipantItemAdapterClickListener {
        void onParticipantClick(StreamerModel participant);
    }

    @Override
    public ParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParticipantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ParticipantViewHolder holder, int position) {
        // item_row's root must be a TextView for the cast below. Each bind sets a new click
        // listener, replacing the one a recycled holder kept from an earlier row.
        StreamerModel participant = items.get(position);
        ((TextView) holder.itemView).setText(participant.getName());
        holder.itemView.setOnClickListener(new ClickDispatcher(this, position, participant, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
