package rede.smartrede.sdk;

import android.content.Intent;
import android.support.annotation.IntRange;

/**
 * <h2>Builder para o pagamento</h2>
 *
 * Classe responsável por gerenciar os dados recebidos e construir um {@link Intent} para realizar a transação
 * <p>
 * As intenções geradas sempre contém as seguintes informações:<br/>
 * * Identificação do aplicativo de origem, obtendo do nome da aplicação utilizada no android manifest, ou do nome do pacote<br/>
 * * Versão do aplicativo de origem, obtendo da versão da aplicação no android manifest<br/>
 * * Versão da SDK utilizada
 * </p>
 *
 * @see #setInstallments(int)      Define o número de parcelas
 * @see RedePayments#intentForPaymentBuilder(FlexTipoPagamento, long) Obtem o builder
 */
public class PaymentIntentBuilder extends IntentBuilder {

    // Entrada
    private final FlexTipoPagamento paymentType;
    private final long amount;
    /**
     * Stays 0 if setInstallments is never called. Payment.setInstallments turns 0 into 1, which
     * passes single-payment types and fails the installment credit types.
     */
    private int installments;

    /**
     * Inicia um builder
     *
     * @param applicationId      Identificador da aplicação
     * @param applicationVersion versão da aplicação
     * @param paymentType        Tipo de pagamento
     * @param amount             do pagamento
     */
    PaymentIntentBuilder(String applicationId,
                         String applicationVersion,
                         FlexTipoPagamento paymentType,
                         long amount) {
        super(applicationId, applicationVersion);
        this.paymentType = paymentType;
        this.amount = amount;
    }

    /**
     * Define o número de parcelas. Este valor será desconsiderado caso seja um pagamento crédito à vista ou
     * uma opção de débito. Somente é utilizado caso o pagamento for parcelado.
     *
     * @param installments número de parcelas
     */
    public PaymentIntentBuilder setInstallments(@IntRange(from = 1,
            to = PaymentValidator.MAX_INSTALLMENTS_NUMBER) int installments) {
        // @IntRange is only a lint hint and nothing is checked here. Out-of-range values are
        // rejected in build(), after values below 1 have already been turned into 1.
        this.installments = installments;
        return this;
    }

    /**
     * Constroi a nova intenção utilizando os campos definidos
     *
     * @return a intent para realizar a transação
     * @throws RedePaymentValidationError se os dados do pagamento forem inválidos
     */
    public Intent build() throws RedePaymentValidationError {
        Payment payment = new Payment();
        payment.setAmount(amount);
        payment.setPaymentType(paymentType);
        payment.setInstallments(installments);

        // Runs before the intent is created, so an invalid payment throws and no intent is
        // returned. The exception is unchecked, so callers are not forced to catch it.
        PaymentValidator.validatePayment(payment);

        return getIntent(Intents.ACTION_COLLECT_PAYMENT).putExtra(Intents.INTENT_EXTRAS_PAYMENT, payment);

    }

}
