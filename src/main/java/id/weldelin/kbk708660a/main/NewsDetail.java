/*
 * Shows one news item entirely from the intent extras, with no request for its text; only the
 * cover goes over the network, loaded through the ApiClient's Picasso.
 */
package id.weldelin.kbk708660a.main;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.weldelin.kbk708660a.R;

import download.ApiClient;

/**
 * One news item, from the row's fields handed over as extras (title, tgl, nama, pic_header, isi).
 */
public class NewsDetail extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.newsTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.newsDate)).setText(getIntent().getStringExtra("tgl"));
        ((TextView) findViewById(R.id.newsOwner)).setText(getIntent().getStringExtra("nama"));
        ((TextView) findViewById(R.id.newsContent)).setText(getIntent().getStringExtra("isi"));
        ImageView cover = findViewById(R.id.newsCover);
        // The same drawable serves as placeholder while loading and as fallback on failure, so the
        // cover area shows it rather than staying blank.
        ApiClient.getInstance(this).getPicasso().load(getIntent().getStringExtra("pic_header"))
                .placeholder(R.drawable.ic_news_placeholder).error(R.drawable.ic_news_placeholder).into(cover);
    }
}
