/*
 * Reads the match and the payer's name, mobile and email from its starting intent, builds a
 * transaction id and asks PaymentGateway.pay for the fixed AMOUNT. The screen sets no layout of
 * its own. It waits for the gateway's answer, then starts the result screen with the same match
 * under "data" and finishes itself.
 */
package com.garmeza.nandhu.fantasychamp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import paymentgateway.PaymentGateway;

/**
 * Hands the payer's 10 rupees for a match's premium team to the payment gateway; on its answer it
 * opens the success screen (after storing the unlock that PremiumFragment reads) or the failure
 * screen.
 */
public class PayUMoneyActivity extends AppCompatActivity {
    static final double AMOUNT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MatchParams matchParams = (MatchParams) getIntent().getSerializableExtra("data");
        // The id is "TXN" followed by the current time in milliseconds.
        String transactionId = "TXN" + System.currentTimeMillis();
        PaymentGateway.pay(AMOUNT, matchParams.getMatch(), getIntent().getStringExtra("name"),
                getIntent().getStringExtra("mobile"), getIntent().getStringExtra("email"),
                transactionId, new PaymentGateway.Answer() {
                    @Override
                    public void onAnswer(boolean paid, String transactionId) {
                        Intent intent;
                        if (paid) {
                            SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                            // Stored under the match's id, so each match is unlocked on its own;
                            // an unpaid answer writes nothing, which MatchTipsTest checks by
                            // reading 0 for the match.
                            editor.putInt(matchParams.getId(), 2).apply();
                            intent = new Intent(PayUMoneyActivity.this, PaymentSuccessActivity.class);
                        } else {
                            intent = new Intent(PayUMoneyActivity.this, PaymentFailureActivity.class);
                        }
                        intent.putExtra("data", matchParams);
                        startActivity(intent);
                        // finish() takes this screen off the back stack, so going back from the
                        // result screen does not return here.
                        finish();
                    }
                });
    }
}
