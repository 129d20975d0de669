/*
 * Binds a list of Related items to article cards in a RecyclerView: each card shows the item's
 * title and first picture, and tapping the picture opens SinglePostWebView with the item's id as
 * the "postId" extra. The adapter keeps a reference to the caller's list, so items added through
 * addNewItem appear at once, while changes made to that list elsewhere are not announced to the
 * RecyclerView.
 */
package elmemex.syrinet.customlists;

import elmemex.syrinet.R;
import elmemex.syrinet.SinglePostWebView;
import elmemex.syrinet.model.Related;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class SuggestedPostsAdapter  extends RecyclerView.Adapter<SuggestedPostsAdapter.MyViewHolder> {

    private List<Related> relatedList;
    private Context mContext;



    public SuggestedPostsAdapter(Context mContext, List<Related> relatedList) {
        this.mContext = mContext;
        this.relatedList = relatedList;
    }
    public void addNewItem(Related related) {
        relatedList.add(related);
        // the item is appended, so it sits at the last position
        notifyItemInserted(relatedList.size() - 1);
    }


    @Override
    public SuggestedPostsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.articles_card, parent, false);

        return new SuggestedPostsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The item is final so the anonymous click listener can capture it; every bind sets a
        // fresh listener, so a recycled card opens the post it currently shows.
        final Related related = relatedList.get(position);
        holder.title.setText(related.getTitleAl());

        // Only the first picture is loaded, so each item needs at least one picture; Glide loads
        // it asynchronously into the card's image view.
        Glide.with(mContext).load(related.getPictures().get(0)).into(holder.articleImage);

        holder.articleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SinglePostWebView.class);
                intent.putExtra("postId",related.getId());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return relatedList.size();
    }


    /**
     * The title and image views are looked up once per inflated card, so each bind only sets their
     * contents.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView articleImage;

        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.articles_card_title_text_view);
            articleImage = view.findViewById(R.id.articles_card_image_view);
        }
    }

}
