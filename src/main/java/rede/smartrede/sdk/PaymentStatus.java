/*
 * Outcome of a transaction, set on a Payment before it goes back in a response.
 */
package rede.smartrede.sdk;

/**
 * <h2>Status do pagamento</h2>
 *
 * Resultado da transação, preenchido pelo Aplicativo de Pagamentos.
 *
 * @see Payment#getStatus()
 */
public enum PaymentStatus {
    AUTHORIZED,
    DECLINED,
    REVERSED
}
