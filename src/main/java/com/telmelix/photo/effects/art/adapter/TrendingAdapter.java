/*
 * Binds a list of TrendingItem to rows inflated from art_pro_trending_item. Each bind loads the
 * logo string through Glide, sets the name and attaches a click listener that sends an ACTION_VIEW
 * intent for the item's url. The list is held by reference, so getItemCount always reports its
 * current size.
 */
package com.telmelix.photo.effects.art.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmelix.photo.effects.art.R;
import com.telmelix.photo.effects.art.model.TrendingItem;

import java.util.List;

/**
 * Shows each item's logo and name; a tap opens its url.
 */
public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.ViewHolder> {
    private final Context context;
    private final List<TrendingItem> items;

    public TrendingAdapter(Context context, List<TrendingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.art_pro_trending_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TrendingItem item = items.get(position);
        // Glide loads asynchronously, and loading into a recycled holder's ImageView replaces any
        // earlier request on that view.
        Glide.with(context).load(item.getLogo()).into(holder.logo);
        holder.name.setText(item.getName());
        // Set on every bind, so a recycled row opens the url of the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;

        /**
         * Looks up the logo and name views once per row rather than on every bind.
         */
        ViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.img_logo);
            name = view.findViewById(R.id.txt_name);
        }
    }
}
