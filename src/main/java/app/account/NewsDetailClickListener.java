/*
 * Tap handler that starts the news detail screen from the adapter's context and carries the given
 * string map over as intent extras.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.NewsDetail;

import java.util.HashMap;

public final class NewsDetailClickListener implements View.OnClickListener {
    public final NewsAdapter owner;
    public final HashMap<String,String> extras;

    public NewsDetailClickListener(NewsAdapter owner, HashMap<String,String> extras) {
        this.owner = owner;
        this.extras = extras;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, NewsDetail.class);
        // Each key is copied with its value, and since the keys come from one map no extra is
        // written twice.
        for (String key : extras.keySet()) intent.putExtra(key, extras.get(key));
        owner.context.startActivity(intent);
    }
}
