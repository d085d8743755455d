/*
 * Fills RecyclerView rows from a list of Guest objects. Each bind loads the round photo or a
 * placeholder, and shows the like, comment and mention icons from the guest's counters. It also
 * sets the name, a subtitle with the visit date worded by the guest's sex code, and a click that
 * opens that guest's profile.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.gostivk.R;
import com.cyvelix.gostivk.models.Guest;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Extends the raw, untyped Adapter, so the framework passes plain ViewHolders and onBindViewHolder
 * casts them.
 */
public class GuestAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Held by reference, so getItemCount and bindGuest always read the list's current contents.
     */
    private List<Guest> guests;

    public GuestAdapter(Context context, List<Guest> guests) {
        this.context = context;
        this.guests = guests;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public GuestViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new GuestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because inflateHolder is the only path that creates holders, and it
        // returns only GuestViewHolder.
        bindGuest((GuestViewHolder) viewHolder, position);
    }

    public void bindGuest(GuestViewHolder holder, int position) {
        final Guest guest = guests.get(position);
        // A null or empty URL never reaches the loader; the placeholder is set directly instead,
        // after cancelling a request that a recycled row may still be loading.
        if (guest.getPhoto_100() != null && !guest.getPhoto_100().isEmpty()) {
            Picasso.get().load(guest.getPhoto_100()).placeholder(R.drawable.ic_person_96dp).transform(new CircleTransformation(context)).fit().into(holder.photo);
        } else {
            Picasso.get().cancelRequest(holder.photo);
            holder.photo.setImageResource(R.drawable.ic_person_96dp);
        }
        // Every icon is set in both branches because rows are recycled. Without the GONE branch, a
        // row reused for a guest with zero counts would keep the previous guest's icon.
        if (guest.getComents() > 0) {
            holder.commentIcon.setVisibility(View.VISIBLE);
        } else {
            holder.commentIcon.setVisibility(View.GONE);
        }

        if (guest.getLikes() > 0) {
            holder.likeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.likeIcon.setVisibility(View.GONE);
        }
        // One icon covers both wall and mention counts. The "other" counter shows no icon.
        if (guest.getWall() > 0 || guest.getMentions() > 0) {
            holder.mentionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mentionIcon.setVisibility(View.GONE);
        }
        holder.name.setText(context.getString(R.string.guest_name, guest.getFirst_name(), guest.getLast_name()));
        final String date = Utils.formatDate(guest.getDate());
        // Sex code 1 selects the guest_visited_female string and 2 selects guest_visited_male. Any
        // other value, such as 0, falls back to the neutral guest_visited.
        switch (guest.getSex()) {
            case 1:
                holder.subtitle.setText(context.getString(R.string.guest_visited_female, date));
                break;
            case 2:
                holder.subtitle.setText(context.getString(R.string.guest_visited_male, date));
                break;
            default:
                holder.subtitle.setText(context.getString(R.string.guest_visited, date));
                break;
        }
        // A new listener is set on every bind so that a recycled row opens the guest now shown in
        // it, not one captured earlier.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileNavigator.openProfile(context, guest.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return guests.size();
    }

    public class GuestViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView name;
        public TextView subtitle;
        public ImageView photo;
        public ImageView likeIcon;
        public ImageView commentIcon;
        public ImageView mentionIcon;

        public GuestViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.name = itemView.findViewById(R.id.guest_name);
            this.subtitle = itemView.findViewById(R.id.guest_subtitle);
            this.photo = itemView.findViewById(R.id.guest_photo);
            this.likeIcon = itemView.findViewById(R.id.guest_like);
            this.commentIcon = itemView.findViewById(R.id.guest_comment);
            this.mentionIcon = itemView.findViewById(R.id.guest_mention);
        }
    }

}
