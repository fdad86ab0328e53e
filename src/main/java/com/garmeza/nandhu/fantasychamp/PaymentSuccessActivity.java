/*
 * Shows the result screen after a successful payment for one match. It reads the MatchParams
 * passed under "data", shows the current date and time, and says that the match's premium team is
 * unlocked. The continue button, the toolbar up arrow and the back key all start MainActivity and
 * finish this screen, so the screen does not stay on the back stack.
 */
package com.garmeza.nandhu.fantasychamp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

public class PaymentSuccessActivity extends AppCompatActivity {
    Button continueBtn;
    TextView timeDate,match,status,transaction;
    MatchParams matchParams = new MatchParams();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        // The cast expects a MatchParams under "data". The getMatch calls below depend on it.
        matchParams = (MatchParams) getIntent().getSerializableExtra("data");
        timeDate = findViewById(R.id.time_date);
        continueBtn = findViewById(R.id.contine_btn);
        match = findViewById(R.id.match_suc);
        transaction = findViewById(R.id.transaction);
        status = findViewById(R.id.status);
        String stringDate;
        Date date = new Date();
        // Uses the device's default locale and style, so the format changes with device settings.
        stringDate = DateFormat.getDateTimeInstance().format(date);
        timeDate.setText(stringDate);
        Toolbar toolbar = findViewById(R.id.toolbar_success);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        match.setText(matchParams.getMatch());
        status.setText("Your premium team of " + matchParams.getMatch() + "  is unlocked.");
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Home = new Intent(PaymentSuccessActivity.this, MainActivity.class);
                startActivity(Home);
                finish();
            }
        });
            // Writes the same formatted string to the debug log under the tag "date".
            Log.d("date", stringDate);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                // Sends the up arrow through onBackPressed, so it ends at MainActivity just like
                // the back key.
                onBackPressed();
                return true;
            }
        }
         return super.onOptionsItemSelected(menuItem);
    }
     @Override
        public void onBackPressed() {
            // The default back handling runs first, and then MainActivity is started and this
            // screen is finished.
            super.onBackPressed();
            Intent Home = new Intent(PaymentSuccessActivity.this, MainActivity.class);
            startActivity(Home);
            finish();
    }
}
