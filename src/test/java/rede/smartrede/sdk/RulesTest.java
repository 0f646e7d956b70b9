/*
 * Checks the boundaries behind the job tests: each validation rule with values just inside and
 * just outside its limit, the fallback order for the SDK version and the app name, the Payment
 * CREATOR on bytes it cannot decode, and receipt text that cannot be parsed. Requests go through
 * the real builder and are read back with getPaymentFromIntent, so the results include any
 * defaults that build() applies.
 */
package rede.smartrede.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * As regras e os caminhos de erro sobre os quais as tarefas se apoiam.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final RedePayments payments = RedePayments.getInstance(context);

    private Payment build(FlexTipoPagamento type, long amount, int installments) {
        return RedePayments.getPaymentFromIntent(
                payments.intentForPaymentBuilder(type, amount).setInstallments(installments).build());
    }

    /**
     * Succeeds only when build throws the given rule; any other exception fails the test, and an
     * accepted payment reaches fail with its inputs in the message.
     */
    private void assertRefused(ValidationError error, FlexTipoPagamento type, long amount, int installments) {
        try {
            build(type, amount, installments);
            fail("aceito: " + type + " " + amount + " " + installments);
        } catch (RedePaymentValidationError e) {
            assertEquals(error, e.getValidationError());
        }
    }

    @Test
    public void validatorRules() {
        assertRefused(ValidationError.MISSING_PAYMENT_TYPE, null, 100, 1);
        // 999999999 is the largest accepted amount, and one more is refused as too big.
        assertRefused(ValidationError.PAYMENT_AMOUNT_TOO_BIG, FlexTipoPagamento.DEBITO, 1000000000L, 1);
        assertNotNull(build(FlexTipoPagamento.DEBITO, 999999999L, 1));
        // CREDITO_PARCELADO needs more than one installment; the issuer variant accepts 2, 99 is
        // the highest accepted count and 100 is too big.
        assertRefused(ValidationError.INSTALLMENTS_NUMBER_INVALID, FlexTipoPagamento.CREDITO_PARCELADO, 100, 1);
        assertNotNull(build(FlexTipoPagamento.CREDITO_PARCELADO_EMISSOR, 100, 2));
        assertNotNull(build(FlexTipoPagamento.CREDITO_PARCELADO, 100, 99));
        assertRefused(ValidationError.INSTALLMENTS_NUMBER_TOO_BIG, FlexTipoPagamento.CREDITO_PARCELADO, 100, 100);
        // VOUCHER is refused with more than one installment.
        assertRefused(ValidationError.INSTALLMENTS_NUMBER_INVALID, FlexTipoPagamento.VOUCHER, 100, 2);
        // For CREDITO_A_VISTA, 0 installments is not refused but stored as 1; the same 0 on
        // CREDITO_PARCELADO is invalid.
        assertEquals(1, build(FlexTipoPagamento.CREDITO_A_VISTA, 100, 0).getInstallments());
        assertRefused(ValidationError.INSTALLMENTS_NUMBER_INVALID, FlexTipoPagamento.CREDITO_PARCELADO, 100, 0);
    }

    @Test
    public void sdkVersionFallbacks() {
        Intent intent = new Intent()
                .putExtra(Intents.INTENT_EXTRAS_SDK_VERSION_NAME, "3.0")
                .putExtra(Intents.INTENT_EXTRAS_SDK_VERSION, 2);
        assertEquals("3.0", IntentBuilder.getSdkVersion(intent));
        // An empty name counts as missing, so the integer extra 2 is returned as the string "2".
        intent.putExtra(Intents.INTENT_EXTRAS_SDK_VERSION_NAME, "");
        assertEquals("2", IntentBuilder.getSdkVersion(intent));
        // With neither extra present the result is "1".
        assertEquals("1", IntentBuilder.getSdkVersion(new Intent()));
    }

    @Test
    public void appNameFallbacks() {
        // labelRes is used first, then nonLocalizedLabel, and the package name is the last
        // fallback.
        context.getApplicationInfo().labelRes = android.R.string.ok;
        assertEquals(context.getString(android.R.string.ok), payments.getAppName(context));
        context.getApplicationInfo().labelRes = 0;
        context.getApplicationInfo().nonLocalizedLabel = "Rotulo";
        assertEquals("Rotulo", payments.getAppName(context));
        context.getApplicationInfo().nonLocalizedLabel = null;
        assertEquals(context.getPackageName(), payments.getAppName(context));
    }

    @Test
    public void creatorGivesNullForBytesThatAreNotGzip() {
        Parcel parcel = Parcel.obtain();
        // Three arbitrary bytes after an int cannot be decoded as a Payment; the CREATOR is
        // expected to return null rather than throw.
        parcel.writeInt(3);
        parcel.writeByteArray(new byte[]{1, 2, 3});
        parcel.setDataPosition(0);
        assertNull(Payment.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void receiptTextFallbacks() {
        Receipt receipt = new Receipt();
        // "3x" is not read as 3, unlike "3 X" in JobsTest, so the getter falls back to 1.
        receipt.setInstallments("3x");
        assertEquals(1, receipt.getInstallments());
        receipt.setValue(12.5);
        // "12,00" is not accepted, and getInstallmentValue returns the 12.5 given to setValue
        // instead.
        receipt.setInstallmentValue("12,00");
        assertEquals(12.5, receipt.getInstallmentValue(), 0);
    }
}
