/*
 * Binds a list of file paths to grid cells: each bind decodes the file at that position into a
 * thumbnail, and the cell's Share and Delete buttons report the holder's current position to the
 * listener given at construction. The adapter keeps the caller's list itself, not a copy, so the
 * caller changes that list and then tells the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import bribemex.photoframe.guiterphotoeditor.R;

import java.util.ArrayList;

/**
 * The saved pictures' grid: each cell shows a thumbnail with a Share and a Delete button.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Holder> {

    /**
     * Both callbacks get an index into the paths list, not the path.
     */
    public interface GalleryListener {
        void onShareClick(int position);

        void onDeleteClick(int position);
    }

    private final Context context;
    private final GalleryListener listener;
    private final ArrayList<String> paths;

    public GalleryAdapter(Context context, GalleryListener listener, ArrayList<String> paths) {
        this.context = context;
        this.listener = listener;
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // decodeScaledBitmap keeps halving while both sides stay at least 300, so a 1200 by 900
        // file stops at sample size 2 and decodes as 600 by 450; this runs on the main thread at
        // every bind.
        holder.thumb.setImageBitmap(BitmapUtils.decodeScaledBitmap(context, new int[]{300, 300}, paths.get(position)));
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not the one bound, so it stays right after
                // cells above it are removed.
                listener.onShareClick(holder.getAdapterPosition());
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final View share;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
            share = itemView.findViewById(R.id.tv_share);
            delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
