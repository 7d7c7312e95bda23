package app.taltavan.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.ClickDispatcher;
import app.taltavan.data.model.User;
import in.fono.R;
import listadapter.ClickableListAdapter;

/**
 * The list of the users one has referred, a name a row; its rows report taps through the listener
 * (ClickDispatcher's type 7 on a clickable list of the same users).
 */
public class MyUserReferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<User> users;
    private final ClickableListAdapter clicks;

    public MyUserReferAdapter(List<User> users, ItemClickListener listener) {
        this.users = users;
        this.clicks = new ClickableListAdapter(7, (List) users, listener, null);
    }

    public interface ItemClickListener {
        void onUserClick(User user);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = users.get(position);
        ((TextView) holder.itemView).setText(user.getName());
        holder.itemView.setOnClickListener(new ClickDispatcher(7, clicks, user));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
