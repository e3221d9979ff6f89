/*
 * Binds a list of news records, each a map of strings, to RecyclerView rows with two layouts
 * chosen by the record's "type" value. Type 1 rows use a highlight layout: the header image is
 * darkened by a colour filter, the text takes the cloud colour, and the click target is the image.
 * Every other row uses the plain layout, with a cropped thumbnail and the whole container as the
 * click target. Images load through the Picasso instance held by the shared ApiClient.
 */
package app.account;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import download.ApiClient;
import download.RoundedTransformation;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class NewsAdapter extends RecyclerView.Adapter {
    public final ArrayList news;
    public final Context context;
    public final ApiClient apiClient;

    public NewsAdapter(ArrayList<HashMap<String, String>> news, Context context) {
        this.news = news;
        this.context = context;
        this.apiClient = ApiClient.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.valueOf throws NumberFormatException when "type" is missing or not numeric. The
        // result also picks the layout in onCreateViewHolder, where only 1 is treated differently.
        return Integer.valueOf(((HashMap<String, String>) news.get(position)).get("type"));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> newsItem = (HashMap<String, String>) news.get(position);
        // The branch reads the holder's own view type rather than the map, so it always matches
        // the layout the holder was inflated with.
        int viewType = holder.getItemViewType();
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        newsViewHolder.titleText.setText(newsItem.get("title"));
        newsViewHolder.dateText.setText(newsItem.get("tgl"));
        newsViewHolder.ownerText.setText(newsItem.get("nama"));

        if (viewType == 1) {
            // to load image from Internet
            RequestCreator headerRequest = apiClient.getPicasso().load(newsItem.get("pic_header"));
            headerRequest.transform(new RoundedTransformation(22, 0));
            headerRequest.into(newsViewHolder.coverImage, null);

            // Each colour channel keeps its value and then loses 50, while alpha is unchanged. For
            // example, a red of 200 becomes 150, and values under 50 clamp to 0.
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.set(new float[] {
                    1,0,0,0,-50, // Red
                    0,1,0,0,-50, // Green
                    0,0,1,0,-50, // Blue
                    0,0,0,1,0});
            final ColorMatrix grayscaleMatrix = new ColorMatrix();
            grayscaleMatrix.set(colorMatrix);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(grayscaleMatrix);
            newsViewHolder.coverImage.setColorFilter(colorFilter);
            // Only highlight rows set text colours. A holder is reused only for rows of its own
            // view type, so plain rows never inherit these colours.
            newsViewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.cloud));
            newsViewHolder.dateText.setTextColor(ContextCompat.getColor(context, R.color.cloud));
            newsViewHolder.ownerText.setTextColor(ContextCompat.getColor(context, R.color.cloud));
            // A new listener is made on each bind and carries this row's map, which replaces the
            // listener from the holder's earlier row.
            newsViewHolder.coverImage.setOnClickListener(new NewsDetailClickListener(this, newsItem));

        } else {
            // to load image from Internet
            RequestCreator thumbnailRequest = apiClient.getPicasso().load(newsItem.get("pic_thumbnail"));
            thumbnailRequest.noFade();
            // centre cropping needs the target size, which fit() takes from the view
            thumbnailRequest.fit();
            thumbnailRequest.centerCrop();
            thumbnailRequest.placeholder(R.drawable.ic_news_placeholder);
            thumbnailRequest.transform(new RoundedTransformation(22, 0));
            thumbnailRequest.into(newsViewHolder.coverImage, null);
            newsViewHolder.container.setOnClickListener(new NewsCardClickListener(this, newsItem));
        }
    }

    /**
     * viewType comes from getItemViewType. Both layouts are wrapped in the same NewsViewHolder,
     * which looks up the same view ids in each of them.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View newsItem;
        if (viewType == 1) {
            newsItem = LayoutInflater.from(context).inflate(R.layout.news_highlight_item, parent, false);
        } else {
            newsItem = LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
        }
        return new NewsViewHolder(newsItem);
    }

}
