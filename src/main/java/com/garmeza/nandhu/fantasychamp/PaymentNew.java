/*
 * Collects a name, mobile number and email before a premium-team payment and hands them on. The
 * pay button checks the fields in a fixed order and marks only the first field that fails. When
 * every check passes, it starts PayUMoneyActivity with the three strings and the MatchParams
 * received under "data". This screen is not finished, so going back from the next screen returns
 * here.
 */
package com.garmeza.nandhu.fantasychamp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentNew extends AppCompatActivity {
    EditText name,mobile,email;
    Button pay;
    TextView AmountPay;
    MatchParams matchParams=new MatchParams();
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_new);
        name=findViewById(R.id.name);
        mobile=findViewById(R.id.mobile);
        email=findViewById(R.id.email);
        pay=findViewById(R.id.button_pay);
        AmountPay=findViewById(R.id.amount_pay);
        // Must arrive as a MatchParams under "data". The same object is forwarded unchanged to the
        // payment screen.
        matchParams = (MatchParams) getIntent().getSerializableExtra("data");
        AmountPay.setText("Amount to be paid for "+matchParams.getMatch()+" premium team");
        Toolbar toolbar = findViewById(R.id.toolbar_pay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is checked for all fields before format, so a blank mobile shows
                // "Enter Mobile" rather than "Enter Valid Mobile". A field holding only spaces
                // counts as filled.
                if(name.getText().toString().equals("")){
                    name.setError("Enter name");
                }
                else if(mobile.getText().toString().equals("")){
                    mobile.setError("Enter Mobile");
                }
                else if(email.getText().toString().equals("")){
                    email.setError("Enter Email");
                }
              else if(!isValidMobile(mobile.getText().toString())){
                    mobile.setError("Enter Valid Mobile");
                }
               else if(!emailValidator(email.getText().toString())) {
                    email.setError("Enter Valid Email");
                }
                else{
                    // The activity is started without finishing this one, so back returns to this
                    // form.
                    Intent intent=new Intent(PaymentNew.this, PayUMoneyActivity.class);
                    intent.putExtra("name",name.getText().toString());
                    intent.putExtra("mobile",mobile.getText().toString());
                    intent.putExtra("email",email.getText().toString());
                    intent.putExtra("data", matchParams);
                    startActivity(intent);
                }
            }
        });
    }
    public boolean emailValidator(String email){
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // The pattern is compiled again on every call.
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);

        return matcher.matches();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                // This activity does not override onBackPressed, so the up arrow does the default
                // back behaviour and returns to the previous screen.
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * Checks only the length. Exactly ten characters of any kind pass, so "12345abcde" is
     * accepted, while "+911234567890" (thirteen characters) is rejected.
     */
    private boolean isValidMobile(String phone) {
        boolean check;
        if(phone.length() == 10) {
            check = true;
        } else {
            check=false;
        }
        return check;
    }
}
