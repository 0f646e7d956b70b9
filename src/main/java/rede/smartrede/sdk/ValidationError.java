/*
 * Enumerates the rules a payment can break, each with a fixed message; the tests expect the
 * exception text to be this message, a colon, a space and the rejected value.
 */
package rede.smartrede.sdk;

/**
 * <h2>Erros de validação</h2>
 *
 * Regras de validação do pagamento, cada uma com a sua mensagem.
 *
 * @see RedePaymentValidationError
 */
public enum ValidationError {
    MISSING_PAYMENT_TYPE("O tipo de pagamento não foi informado"),
    PAYMENT_AMOUNT_NOT_POSITIVE("O valor do pagamento deve ser maior que zero"),
    PAYMENT_AMOUNT_TOO_BIG("O valor do pagamento é maior que o permitido"),
    INSTALLMENTS_NUMBER_INVALID("O número de parcelas é inválido para o tipo de pagamento"),
    INSTALLMENTS_NUMBER_TOO_BIG("O número de parcelas é maior que o permitido");

    /**
     * Set once per constant and returned unchanged, so tests can compare exception text against
     * it.
     */
    private final String message;

    ValidationError(String message) {
        this.message = message;
    }

    /**
     * Obtem a mensagem do erro
     *
     * @return a mensagem do erro
     */
    public String getMessage() {
        return message;
    }
}
