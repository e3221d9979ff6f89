/*
 * Opens the news detail screen for one card in the news adapter's list, passing along each entry
 * of its string map as an intent extra.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.NewsDetail;

import java.util.HashMap;

public final class NewsCardClickListener implements View.OnClickListener {
    public final NewsAdapter owner;
    public final HashMap<String,String> extras;

    public NewsCardClickListener(NewsAdapter owner, HashMap<String,String> extras) {
        this.owner = owner;
        this.extras = extras;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, NewsDetail.class);
        // An empty map opens the detail screen with no extras at all.
        for (String key : extras.keySet()) intent.putExtra(key, extras.get(key));
        owner.context.startActivity(intent);
    }
}
