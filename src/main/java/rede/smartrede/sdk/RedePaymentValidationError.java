package rede.smartrede.sdk;

import android.support.annotation.NonNull;

/**
 * <h2>Erros de validação do pagamento</h2>
 *
 * Container para as exceptions de validação do pagamento.<br>
 * Os erros em si são encapsulados pela classe {@link ValidationError}.<br>
 *
 * @see ValidationError
 */

public class RedePaymentValidationError extends RuntimeException {
    /**
     * Extends RuntimeException, so the throws clause on build() does not force callers to catch
     * it.
     */
    private final ValidationError validationError;

    /**
     * Constructor para o RedePaymentValidation Error.
     *
     * @param validationError o erro de validacao do pagamento
     */
    RedePaymentValidationError(@NonNull ValidationError validationError) {
        super(validationError.getMessage());
        this.validationError = validationError;
    }

    /**
     * Constructor para o RedePaymentValidation Error, com a possibilidade de se definir uma mensagem de erro.
     *
     * @param validationError o erro de validacao do pagamento
     * @param message a mensagem de validacao do pagamento
     */
    RedePaymentValidationError(@NonNull ValidationError validationError,
                               @NonNull String message) {
        // The given message replaces the error's default one. getValidationError still returns the
        // error itself.
        super(message);
        this.validationError = validationError;
    }

    public ValidationError getValidationError() {
        return validationError;
    }

}
