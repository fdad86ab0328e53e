/*
 * Shows the result screen after a failed payment for one match. onCreate reads the MatchParams
 * passed under the "data" extra, shows the current date and time, and says that the match's
 * premium team is locked. Every exit leads to MainActivity and finishes this screen: the continue
 * button, the toolbar up arrow and the back key.
 */
package com.garmeza.nandhu.fantasychamp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

public class PaymentFailureActivity extends AppCompatActivity {
    TextView statusFail, dateTime, matchFail, transaction;
    Button continueFail;
    MatchParams matchParams = new MatchParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_failure);
        // The cast expects the launching intent to carry a MatchParams under "data", and the
        // getMatch calls below depend on it being there.
        matchParams = (MatchParams) getIntent().getSerializableExtra("data");
        dateTime = findViewById(R.id.time_date_fail);
        statusFail = findViewById(R.id.status_fail);
        matchFail = findViewById(R.id.match_fail);
        continueFail = findViewById(R.id.contine_btn_fail);
        transaction = findViewById(R.id.transaction_fail);
        Toolbar toolbar = findViewById(R.id.toolbar_fail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String stringDate;
        Date date = new Date();
        // Formats with the device's default locale and style, so the shown text changes with
        // device settings.
        stringDate = DateFormat.getDateTimeInstance().format(date);
        dateTime.setText(stringDate);
        matchFail.setText(matchParams.getMatch());
        statusFail.setText("Your premium team of " + matchParams.getMatch() + "  is locked.");
        continueFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting MainActivity and then finishing keeps this failure screen off the back
                // stack.
                Intent Home = new Intent(PaymentFailureActivity.this, MainActivity.class);
                startActivity(Home);
                finish();

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                // Sends the up arrow through onBackPressed, so both exits take the same path to
                // MainActivity.
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then MainActivity is started on top of
        // whatever remains.
        super.onBackPressed();
        Intent Home = new Intent(PaymentFailureActivity.this, MainActivity.class);
        startActivity(Home);
        finish();
    }
}
