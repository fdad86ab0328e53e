/*
 * Stand-in for the PayUmoney payment gateway, a billing service that no registry serves and that
 * is not rebuilt here. It takes a payment and answers on the main thread, always not paid, unless a
 * test's own call to answerPaidInTests has set it to answer paid.
 */
package paymentgateway;

import android.os.Handler;
import android.os.Looper;

public final class PaymentGateway {
    private static boolean paidInTests;

    /** The gateway's answer to one payment. */
    public interface Answer {
        void onAnswer(boolean paid, String transactionId);
    }

    private PaymentGateway() {
    }

    /** For tests only: makes the following payments answer paid (true) or not paid (false). */
    public static void answerPaidInTests(boolean paid) {
        paidInTests = paid;
    }

    public static void pay(double amount, String product, String name, String phone, String email,
                           final String transactionId, final Answer answer) {
        final boolean paid = paidInTests;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.onAnswer(paid, transactionId);
            }
        });
    }
}
