/*
 * Reaches a match's tips the way a user does, by tapping the only row in the home fixtures. Each
 * started intent is then followed with next, which checks the target class and builds that
 * activity. The tests cover the three tip pages, the locked premium page, the payment path through
 * PaymentNew and PayUMoneyActivity to the success or failure screen, and the unlock that lasts
 * into a later visit. They also cover the payer form's field checks. PaymentGateway's answer is
 * set on the class per test, and the @After hook puts it back to unpaid.
 */
package com.garmeza.nandhu.fantasychamp;

import static com.garmeza.nandhu.fantasychamp.TestSupport.FUTURE;
import static com.garmeza.nandhu.fantasychamp.TestSupport.IMAGE;
import static com.garmeza.nandhu.fantasychamp.TestSupport.idleUntil;
import static com.garmeza.nandhu.fantasychamp.TestSupport.match;
import static com.garmeza.nandhu.fantasychamp.TestSupport.matches;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import paymentgateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MatchTipsTest {

    @After
    public void answerUnpaid() {
        // The answer is held on the class, so resetting it keeps a paid answer from carrying into
        // the next test.
        PaymentGateway.answerPaidInTests(false);
    }

    /** Opens the tips of the first fixture with a tap on its row of the home screen. */
    private TabActivity openTips(String id) throws Exception {
        // IMAGE as the third argument fills the team image fields; the id-100 test removes it from
        // PremiumTeam2 with replace.
        return openTipsOf(match(id, FUTURE, IMAGE, ""));
    }

    private TabActivity openTipsOf(String match) throws Exception {
        TestSupport.useDatabase(matches(match));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView fixtures = home.findViewById(R.id.recycle_features);
        idleUntil(() -> fixtures.getChildCount() == 1);
        // The row click starts TabActivity with the match as "data", and the test builds that
        // activity from the started intent.
        fixtures.getChildAt(0).performClick();
        return Robolectric.buildActivity(TabActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void selectPremium(final TabActivity tips) throws Exception {
        ((TabLayout) tips.findViewById(R.id.tabs)).getTabAt(2).select();
        // The pager creates the premium page only after it is selected, so the wait lasts until
        // its scroll_1 view exists.
        idleUntil(() -> tips.findViewById(R.id.scroll_1) != null);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the started screen is not of the expected class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void fill(PaymentNew form, String name, String mobile, String email) {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        // Every call taps pay, so each fill is one submission.
        form.findViewById(R.id.button_pay).performClick();
    }

    private static PaymentNew openPayerForm(TabActivity tips) throws Exception {
        selectPremium(tips);
        tips.findViewById(R.id.payu).performClick();
        return next(tips, PaymentNew.class);
    }

    @Test
    public void tipsShowRiskImageAndSafeComingSoon() throws Exception {
        final TabActivity tips = openTips("7");
        TabLayout tabs = tips.findViewById(R.id.tabs);
        assertEquals("RISK", tabs.getTabAt(0).getText().toString());
        assertEquals("SAFE", tabs.getTabAt(1).getText().toString());
        assertEquals("PREMIUM", tabs.getTabAt(2).getText().toString());
        assertEquals("7", tips.MatchData().getId());
        // The risk image shows once its progress view is gone; the safe page shows its coming-soon
        // view and hides its image.
        idleUntil(() -> tips.findViewById(R.id.homeprogress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tips.findViewById(R.id.risk_image).getVisibility());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.coming_soon_2).getVisibility());
        assertEquals(View.GONE, tips.findViewById(R.id.safe_image).getVisibility());
    }

    @Test
    public void lockedPremiumPaysAndEndsOnFailureSinceGatewayAnswersUnpaid() throws Exception {
        TabActivity tips = openTips("7");
        selectPremium(tips);
        assertEquals(View.VISIBLE, tips.findViewById(R.id.scroll_1).getVisibility());
        assertEquals(View.GONE, tips.findViewById(R.id.scroll_payment).getVisibility());
        // On the locked page scroll_1 shows and scroll_payment is hidden, with a message naming
        // the match and PayUMoneyActivity's 10 rupees.
        assertEquals("Click below pay button to pay 10 rupees for Match 7 Premium team", text(tips, R.id.match_pay));

        PaymentNew form = openPayerForm(tips);
        fill(form, "Asha", "9876543210", "asha@example.com");
        PayUMoneyActivity payment = next(form, PayUMoneyActivity.class);
        shadowOf(payment.getMainLooper()).idle();
        // PayUMoneyActivity finishes itself once the gateway answers unpaid during the idle.
        assertTrue(payment.isFinishing());
        PaymentFailureActivity failure = next(payment, PaymentFailureActivity.class);
        assertEquals("Your premium team of Match 7  is locked.", text(failure, R.id.status_fail));
        // The unpaid path stores nothing, so the match's key still reads the default 0.
        assertEquals(0, failure.getSharedPreferences("MyPref", 0).getInt("7", 0));

        failure.findViewById(R.id.contine_btn_fail).performClick();
        next(failure, MainActivity.class);
        assertTrue(failure.isFinishing());
    }

    @Test
    public void paidPremiumIsUnlockedAndShowsItsImages() throws Exception {
        // Set before paying so that the gateway answers paid.
        PaymentGateway.answerPaidInTests(true);
        PaymentNew form = openPayerForm(openTips("7"));
        fill(form, "Asha", "9876543210", "asha@example.com");
        PayUMoneyActivity payment = next(form, PayUMoneyActivity.class);
        shadowOf(payment.getMainLooper()).idle();
        PaymentSuccessActivity success = next(payment, PaymentSuccessActivity.class);
        assertEquals("Your premium team of Match 7  is unlocked.", text(success, R.id.status));
        success.findViewById(R.id.contine_btn).performClick();
        next(success, MainActivity.class);

        // Shared preferences outlive the activities, so a new tips screen for match 7 sees the
        // unlock: scroll_payment shows and all three premium images finish loading.
        final TabActivity tips = openTips("7");
        selectPremium(tips);
        assertEquals(View.GONE, tips.findViewById(R.id.scroll_1).getVisibility());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.scroll_payment).getVisibility());
        idleUntil(() -> tips.findViewById(R.id.homeprogress1_prem).getVisibility() == View.GONE
                && tips.findViewById(R.id.homeprogress2_prem).getVisibility() == View.GONE
                && tips.findViewById(R.id.homeprogress3_prem).getVisibility() == View.GONE);
    }

    @Test
    public void matchOneHundredShowsPremiumWithoutPayment() throws Exception {
        // Match "100" is shown unlocked without any payment, and the replace blanks its
        // PremiumTeam2.
        final TabActivity tips = openTipsOf(match("100", FUTURE, IMAGE, "").replace("\"PremiumTeam2\":\"" + IMAGE, "\"PremiumTeam2\":\""));
        selectPremium(tips);
        assertEquals(View.GONE, tips.findViewById(R.id.scroll_1).getVisibility());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.scroll_payment).getVisibility());
        // the second premium team is not set yet: the other two still show
        idleUntil(() -> tips.findViewById(R.id.homeprogress1_prem).getVisibility() == View.GONE
                && tips.findViewById(R.id.homeprogress3_prem).getVisibility() == View.GONE);
    }

    @Test
    public void payerFormPutsAnErrorOnTheFirstBadField() throws Exception {
        PaymentNew form = openPayerForm(openTips("7"));
        EditText name = form.findViewById(R.id.name);
        EditText mobile = form.findViewById(R.id.mobile);
        EditText email = form.findViewById(R.id.email);

        // Fields are checked in the order name, mobile, email, and only the first bad one gets an
        // error, so mobile stays without one here.
        fill(form, "", "", "");
        assertEquals("Enter name", name.getError().toString());
        assertNull(mobile.getError());
        fill(form, "Asha", "", "");
        assertEquals("Enter Mobile", mobile.getError().toString());
        fill(form, "Asha", "9876543210", "");
        assertEquals("Enter Email", email.getError().toString());
        // Validity is checked after presence: nine digits are rejected where ten pass.
        fill(form, "Asha", "987654321", "asha@example.com");
        assertEquals("Enter Valid Mobile", mobile.getError().toString());
        // An email with no dot after the @ is rejected.
        fill(form, "Asha", "9876543210", "asha@example");
        assertEquals("Enter Valid Email", email.getError().toString());
        // None of these submissions started PayUMoneyActivity.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
