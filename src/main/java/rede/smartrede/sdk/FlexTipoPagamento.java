/*
 * Lists the payment types a request may carry; validation applies different installment rules to
 * each type.
 */
package rede.smartrede.sdk;

/**
 * <h2>Tipo de pagamento</h2>
 *
 * Tipos de pagamento aceitos pelo Aplicativo de Pagamentos.
 *
 * @see RedePayments#intentForPaymentBuilder(FlexTipoPagamento, long)
 */
public enum FlexTipoPagamento {
    DEBITO,
    VOUCHER,
    CREDITO_A_VISTA,
    PIX,
    CREDITO_PARCELADO,
    CREDITO_PARCELADO_EMISSOR
}
