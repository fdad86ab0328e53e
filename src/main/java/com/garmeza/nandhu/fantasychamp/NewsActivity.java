/*
 * Shows one news article passed in through the Intent extras "title", "discr", "image" and "url".
 * The image is loaded with Picasso, the title and description are set as text, and tapping the
 * link view opens the url with ACTION_VIEW. The toolbar's up arrow behaves like the back key.
 */
package com.garmeza.nandhu.fantasychamp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class NewsActivity extends AppCompatActivity {
    String titleTxt;
    ImageView imageMain;
    TextView title,description,urlIntent;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news_discrip);
        toolbar = findViewById(R.id.toolbar_news);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        titleTxt = getIntent().getStringExtra("title");
        imageMain = findViewById(R.id.image_title);
        title = findViewById(R.id.title_news_dis);
        description = findViewById(R.id.news_discrip);
        urlIntent = findViewById(R.id.url_intent);

        // fit() scales the image to the view's measured size, so loading waits until the view is
        // laid out.
        Picasso.with(this).load(getIntent().getStringExtra("image")).fit().into(imageMain);
        title.setText(titleTxt);
        description.setText(getIntent().getStringExtra("discr"));

        urlIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is read from the launching Intent at tap time, not stored in onCreate.
                Uri uri = Uri.parse(getIntent().getStringExtra("url")); // missing 'http://' will cause crashed
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled above; the item is still passed on to super.
        if(id == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }
}
