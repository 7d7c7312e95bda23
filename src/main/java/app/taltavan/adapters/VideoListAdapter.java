/*
 * Turns a list of TrainingLanguageVideoList into text rows. onBindViewHolder shows each video's
 * URL, or the training_support string when the URL is null, and gives the row a ClickDispatcher
 * that carries the adapter, the position and the video.
 */
package app.taltavan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ClickDispatcher;
import app.taltavan.data.model.TrainingLanguageVideoList;
import in.fono.R;

import java.util.List;

/**
 * The training videos; a tap on a row reports its video through the listener.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so a change to the list shows only after one of
     * RecyclerView's notify calls.
     */
    private final List<TrainingLanguageVideoList> items;
    public final VideoListAdapterClickHandler listener;

    public VideoListAdapter(List<TrainingLanguageVideoList> items, VideoListAdapterClickHandler listener) {
        this.items = items;
        this.listener = listener;
    }

    public interface VideoListAdapterClickHandler {
        void onVideoClick(TrainingLanguageVideoList video);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The layout's root must
        // be a TextView, since onBindViewHolder casts itemView to one.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrainingLanguageVideoList video = items.get(position);
        ((TextView) holder.itemView).setText(video.getUrl() == null ? holder.itemView.getContext().getString(R.string.training_support) : video.getUrl());
        // A new listener is set on every bind, so a recycled row reports the video it now shows.
        holder.itemView.setOnClickListener(new ClickDispatcher(this, position, video));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
