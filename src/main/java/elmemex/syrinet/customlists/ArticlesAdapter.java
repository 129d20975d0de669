/*
 * Adapts a list of Data posts to articles_card views for a RecyclerView. onCreateViewHolder
 * inflates a card, MyViewHolder looks up its title and image views once, and onBindViewHolder
 * fills them for the post at a position. The picture loads through Glide. The image's click
 * listener starts SinglePostWebView with the post's id as an extra named postId.
 */
package elmemex.syrinet.customlists;

import elmemex.syrinet.R;
import elmemex.syrinet.SinglePostWebView;
import elmemex.syrinet.model.Data;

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

/**
 * Shows posts as article cards. Tapping a card's image opens SinglePostWebView for that post.
 */
public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.MyViewHolder> {

    /**
     * Shared with the caller; getItemCount reads its size on each call.
     */
    private List<Data> dataList;
    private Context mContext;

    /**
     * The list is stored by reference, so items added to the caller's list show after a notify.
     */
    public ArticlesAdapter(Context mContext, List<Data> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public ArticlesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.articles_card, parent, false);

        return new ArticlesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener captures the post bound now. Each bind sets a new listener,
        // so a recycled card opens the post it currently shows.
        final Data data = dataList.get(position);
        holder.title.setText(data.getTitleAl());

        // Only the first picture of the post is shown.
        Glide.with(mContext).load(data.getPictures()[0]).into(holder.articleImage);

        holder.articleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SinglePostWebView.class);
                // The id travels as a String, so a reader uses getStringExtra. For example, id 15
                // arrives as "15".
                intent.putExtra("postId", String.valueOf(data.getId()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView articleImage;

        /**
         * The views are found once per holder, not on every bind.
         */
        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.articles_card_title_text_view);
            articleImage = view.findViewById(R.id.articles_card_image_view);
        }
    }
}
