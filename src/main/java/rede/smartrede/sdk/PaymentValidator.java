package rede.smartrede.sdk;

import android.support.annotation.NonNull;

/**
 * <h2>Validador de pagamentos</h2>
 *
 * Encapsula a lógica para validar pagamentos antes da realização da chamada ao SmartREDE
 */
class PaymentValidator {

    /** Valor maximo para uma transacao: 9 dígitos (R$9.999.999,99) */
    static final int MAX_TRANSACTION_VALUE = 999999999;

    /** Valor zerado para a transacao. */
    private static final int ZEROED_AMOUNT = 0;

    /**
     * Limites para a quantidade de parcelas.
     */
    static final int MAX_INSTALLMENTS_NUMBER = 99;
    private static final int MIN_INSTALLMENTS_NUMBER = 1;

    /**
     * Realiza a validacao de um payment.<br/>
     * Qualquer inconsistencia no payment sera reportada atraves de um RedePaymentValidationError.<br/>
     * Caso o payment não possua inconsistencia, nenhuma ação será realizada.
     *
     * @param payment o payment a ser validado
     * @throws RedePaymentValidationError se houver alguma inconsistencia ja mapeada
     * @see ValidationError
     * @see RedePaymentValidationError
     */
    static void validatePayment(@NonNull Payment payment) throws RedePaymentValidationError {
        final FlexTipoPagamento transactionType = payment.getPaymentType();
        final long amount = payment.getAmount();
        final int installments = payment.getInstallments();

        if (transactionType == null)
            throw new RedePaymentValidationError(ValidationError.MISSING_PAYMENT_TYPE);
        // Checks run in order: type, then amount range, then installments, and the first failure
        // wins. An amount of 0 gives PAYMENT_AMOUNT_NOT_POSITIVE, 1000000000 gives
        // PAYMENT_AMOUNT_TOO_BIG, and 999999999 passes.
        if (amount <= ZEROED_AMOUNT)
            throw getException(ValidationError.PAYMENT_AMOUNT_NOT_POSITIVE, amount);
        if (amount > MAX_TRANSACTION_VALUE)
            throw getException(ValidationError.PAYMENT_AMOUNT_TOO_BIG, amount);

        // A switch on a null enum would throw NullPointerException, which is why null is rejected
        // above.
        switch (transactionType) {
            // débito, voucher, crédito à vista e pix devem ter somente uma parcela
            case DEBITO:
            case VOUCHER:
            case CREDITO_A_VISTA:
            case PIX:
                // Exactly 1 is accepted, since the setter never stores less.
                if (installments > MIN_INSTALLMENTS_NUMBER)
                    throw getException(ValidationError.INSTALLMENTS_NUMBER_INVALID, transactionType + " - " + installments);
                break;
            // Crédito parcelado deve ter mais de uma parcela e até 99
            case CREDITO_PARCELADO:
            case CREDITO_PARCELADO_EMISSOR:
                // Installment credit needs between 2 and 99 inclusive. A count of 1 fails here and
                // 100 fails below.
                if (installments <= MIN_INSTALLMENTS_NUMBER)
                    throw getException(ValidationError.INSTALLMENTS_NUMBER_INVALID, transactionType + " - " + installments);
                if (installments > MAX_INSTALLMENTS_NUMBER)
                    throw getException(ValidationError.INSTALLMENTS_NUMBER_TOO_BIG, installments);
            // Other payment types skip the installment check entirely.
            default:
                break;
        }
    }

    private static RedePaymentValidationError getException(ValidationError error, Object argument) {
        // The message is the error's own message, then ": ", then the argument. For an amount of 0
        // it ends with ": 0".
        final String msg = error.getMessage() + ": " + argument;
        return new RedePaymentValidationError(error, msg);
    }

}
