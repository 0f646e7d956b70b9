/*
 * Exercises the SDK end to end with one short test per job: building payment, reversal and reprint
 * intents, refusing an invalid payment, recognising request kinds, reading caller identity,
 * answering with a result sent through a Parcel, and parsing printed receipt text. setUp clears
 * the RedePayments singleton by reflection and fixes the app label and version name before calling
 * getInstance. Every request intent therefore carries "Loja" and "2.1", and each test only
 * compares extras and read-back Payment objects.
 */
package rede.smartrede.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Um teste curto por tarefa de ../shared/JOBS.md, na ordem da lista.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private RedePayments payments;

    @Before
    public void setUp() throws Exception {
        // A instância única sobrevive entre testes: é recriada para ler o app deste teste.
        Field instance = RedePayments.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so null is passed as the target; clearing it makes the next
        // getInstance build a new object.
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Used as the app name while labelRes is 0; appNameFallbacks in RulesTest shows the full
        // order.
        app.getApplicationInfo().nonLocalizedLabel = "Loja";
        // Robolectric's shadow package manager holds the PackageInfo whose versionName ends up in
        // the intents, so the expected version becomes "2.1".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.1";
        payments = RedePayments.getInstance(app);
    }

    @Test
    public void job1_setUpKeepsAppNameAndVersion() {
        Intent intent = payments.intentForReprint();
        assertEquals("Loja", intent.getStringExtra(Intents.INTENT_EXTRAS_APPLICATION_ID));
        assertEquals("2.1", intent.getStringExtra(Intents.INTENT_EXTRAS_APPLICATION_VERSION));
        // A second getInstance with the same application returns the cached object.
        assertSame(payments, RedePayments.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void job2_paymentIntent() {
        // CREDITO_PARCELADO refuses a single installment, so 3 is used to pass validation in
        // build().
        Intent intent = payments.intentForPaymentBuilder(FlexTipoPagamento.CREDITO_PARCELADO, 1500)
                .setInstallments(3).build();
        assertEquals(Intents.ACTION_COLLECT_PAYMENT, intent.getAction());
        assertEquals("Loja", intent.getStringExtra(Intents.INTENT_EXTRAS_APPLICATION_ID));
        assertEquals("2.1", intent.getStringExtra(Intents.INTENT_EXTRAS_APPLICATION_VERSION));
        // This value does not come from the app set up above; the tests expect "3.0" on every
        // request.
        assertEquals("3.0", intent.getStringExtra(Intents.INTENT_EXTRAS_SDK_VERSION_NAME));
        // The payment request carries the Payment as an extra, so the same reader serves requests
        // and responses.
        Payment payment = RedePayments.getPaymentFromIntent(intent);
        assertEquals(1500, payment.getAmount());
        assertEquals(FlexTipoPagamento.CREDITO_PARCELADO, payment.getPaymentType());
        assertEquals(3, payment.getInstallments());
    }

    @Test
    public void job3_invalidPaymentRefused() {
        try {
            // Amount 0 breaks the positive-amount rule; build() throws before returning an intent,
            // so fail() is reached only if validation accepts it.
            payments.intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 0).build();
            fail();
        } catch (RedePaymentValidationError e) {
            assertEquals(ValidationError.PAYMENT_AMOUNT_NOT_POSITIVE, e.getValidationError());
            // For amount 0 the expected text is the rule's message followed by ": 0".
            assertEquals(ValidationError.PAYMENT_AMOUNT_NOT_POSITIVE.getMessage() + ": 0", e.getMessage());
        }
    }

    @Test
    public void job4_reversalIntent() {
        Intent intent = payments.intentForReversal();
        assertEquals(Intents.REVERSAL_PAYMENT, intent.getAction());
        assertEquals("Loja", intent.getStringExtra(Intents.INTENT_EXTRAS_APPLICATION_ID));
        // A reversal request carries no Payment, so the reader returns null instead of throwing.
        assertNull(RedePayments.getPaymentFromIntent(intent));
    }

    @Test
    public void job5_reprintIntent() {
        Intent intent = payments.intentForReprint();
        assertEquals(Intents.REPRINT_PAYMENT, intent.getAction());
        assertEquals("3.0", intent.getStringExtra(Intents.INTENT_EXTRAS_SDK_VERSION_NAME));
    }

    @Test
    public void job6_resultReadBackAfterParcel() {
        Payment sent = RedePayments.getPaymentFromIntent(
                payments.intentForPaymentBuilder(FlexTipoPagamento.PIX, 990).build());
        sent.setStatus(PaymentStatus.AUTHORIZED);
        sent.setTransactionNumber("123456");
        Receipt receipt = new Receipt();
        receipt.setNSU("998877");
        receipt.setValue(9.90);
        sent.setReceipt(receipt);

        // Writing the response to a Parcel and reading it back forces Payment through its CREATOR
        // instead of handing over the same object.
        Parcel parcel = Parcel.obtain();
        Intents.intentForPaymentResponse(sent).writeToParcel(parcel, 0);
        // Rewind before reading, or createFromParcel would start after the written data.
        parcel.setDataPosition(0);
        Intent data = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Payment read = RedePayments.getPaymentFromIntent(data);
        assertEquals(PaymentStatus.AUTHORIZED, read.getStatus());
        assertEquals("123456", read.getTransactionNumber());
        assertEquals("998877", read.getReceipt().getNSU());
        // Passes only if Payment.equals compares contents, since read is a new object rebuilt from
        // the parcel.
        assertEquals(sent, read);
    }

    @Test
    public void job7_recogniseRequests() {
        Intent payment = payments.intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 100).build();
        Intent reversal = payments.intentForReversal();
        Intent reprint = payments.intentForReprint();
        // Each check accepts only its own request kind, so none of the three actions is taken for
        // another.
        assertTrue(Intents.isIntentForPayment(payment));
        assertFalse(Intents.isIntentForPayment(reversal));
        assertTrue(Intents.isIntentForReversal(reversal));
        assertFalse(Intents.isIntentForReversal(reprint));
        assertTrue(Intents.isIntentForReprint(reprint));
        assertFalse(Intents.isIntentForReprint(payment));
    }

    @Test
    public void job8_knowTheCaller() {
        Intent request = payments.intentForReversal();
        assertEquals("Loja", IntentBuilder.getAppId(request));
        assertEquals("2.1", IntentBuilder.getAppVersion(request));
        assertEquals("3.0", IntentBuilder.getSdkVersion(request));
        // An intent without the extras gives null for the app id, not a default.
        assertNull(IntentBuilder.getAppId(new Intent()));
    }

    @Test
    public void job9_answer() {
        Payment payment = RedePayments.getPaymentFromIntent(
                payments.intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 100).build());
        payment.setStatus(PaymentStatus.DECLINED);
        payment.setTransactionNumber("42");
        payment.setDebit(true);
        payment.setReceipt(new Receipt());

        Intent response = Intents.intentForPaymentResponse(payment);
        // Unlike the three request kinds, a response is built with no action.
        assertNull(response.getAction());
        // With no parcel round trip the extra still holds the very same Payment, so identity
        // holds, not just equality.
        assertSame(payment, RedePayments.getPaymentFromIntent(response));
    }

    @Test
    public void job10_receiptFromPrintedText() {
        Receipt receipt = new Receipt();
        // Day/month/year and hour:minute strings are combined into one Calendar; Calendar months
        // are zero-based, hence the comparison with Calendar.MARCH.
        receipt.setDate("25/03/2024", "14:07");
        // "3 X" is read as 3; receiptTextFallbacks shows that "3x" falls back to 1.
        receipt.setInstallments("3 X");
        // Brazilian format, where a dot groups thousands and a comma marks decimals, so "R$
        // 1.234,56" becomes 1234.56.
        receipt.setInstallmentValue("R$ 1.234,56");
        receipt.setAUTO("A1");

        Calendar date = receipt.getDate();
        assertEquals(25, date.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, date.get(Calendar.MONTH));
        assertEquals(2024, date.get(Calendar.YEAR));
        assertEquals(14, date.get(Calendar.HOUR_OF_DAY));
        assertEquals(7, date.get(Calendar.MINUTE));
        assertEquals(3, receipt.getInstallments());
        assertEquals(1234.56, receipt.getInstallmentValue(), 0);
        assertEquals("A1", receipt.getAUTO());
    }
}
