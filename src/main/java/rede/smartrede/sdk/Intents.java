package rede.smartrede.sdk;

import android.content.Intent;

/**
 * <h2>Intenções</h2>
 *
 * Classe responsável por conter e gerenciar instâncias da classe {@link Intent} para comunicação com o serviço de pagamentos
 *
 * @see RedePayments#intentForPaymentBuilder(FlexTipoPagamento, long) intent para realizar um pagamento
 * @see RedePayments#intentForReversal()                              intent para fazer a reversão
 */

public class Intents {

    /**
     * Ação para solicitar um pagamento<br/>
     * <p>
     * Tipo: String
     */
    static final String ACTION_COLLECT_PAYMENT = "rede.smartrede.sdk.COLLECT_PAYMENT";

    /**
     * Ação para solicitar a reversão do último pagamento realizado<br/>
     * <p>
     * Tipo: String
     */
    static final String REVERSAL_PAYMENT = "rede.smartrede.sdk.REVERSAL_PAYMENT";

    /**
     * Ação para solicitar a reimpressão do comprovante do último pagamento realizado<br/>
     * <p>
     * Tipo: String
     */
    static final String REPRINT_PAYMENT = "rede.smartrede.sdk.REPRINT_PAYMENT";


    /**
     * Dados do pagamento a ser coletado,
     * <ul>
     * <li>Tipo: {@link Payment}</li>
     * <p>
     * </ul>
     */
    static final String INTENT_EXTRAS_PAYMENT = "rede.smartrede.sdk.INTENT_EXTRAS_PAYMENT";

    /**
     * Dado para identificar o aplicativo que está enviando a intenção<br/>
     * <p>
     * Tipo: String<br/>
     * Obrigatório: Sim<br/>
     */
    static final String INTENT_EXTRAS_APPLICATION_ID = "rede.smartrede.sdk.INTENT_EXTRAS_APPLICATION_ID";

    /**
     * Versão do aplicativo de origem<br/>
     * <p>
     * Tipo: String<br/>
     * Obrigatório: Não<br/>
     */
    static final String INTENT_EXTRAS_APPLICATION_VERSION = "rede.smartrede.sdk.INTENT_EXTRAS_APPLICATION_VERSION";

    /**
     * Versão do SDK utilizado pelo aplicativo de origem, deve ser um número maior que zero<br/>
     * <p>
     * Tipo: int<br/>
     * Obrigatório: Sim<br/>
     *
     * @see #INTENT_EXTRAS_SDK_VERSION_NAME
     */
    static final String INTENT_EXTRAS_SDK_VERSION = "rede.smartrede.sdk.INTENT_EXTRAS_SDK_VERSION";

    /**
     * Versão do SDK utilizado pelo aplicativo de origem, não deve ser vazio<br/>
     * <p>
     * Tipo: String<br/>
     * Obrigatório: Sim<br/>
     */
    static final String INTENT_EXTRAS_SDK_VERSION_NAME = "rede.smartrede.sdk.INTENT_EXTRAS_SDK_VERSION_NAME";

    /**
     * Cria uma intent para ser retornada com a resposta da transação
     *
     * @param paymentResponse objeto {@link Payment} contendo a resposta da transação
     * @return intenção {@link Intent} própria do android que carrega a resposta da transação
     */
    public static Intent intentForPaymentResponse(Payment paymentResponse) {
        // The response intent has no action and no app or SDK extras, only the Payment. The
        // Payment goes through its own gzip JSON parcel format.
        return new Intent().putExtra(INTENT_EXTRAS_PAYMENT, paymentResponse);
    }

    /**
     * Valida se a intencão enviada é para o pagamento
     *
     * @return verdadeiro se for para o pagamento
     */
    public static boolean isIntentForPayment(Intent intent) {
        // The match ignores case, so an upper-case action also counts. A null action gives false,
        // but the intent itself must not be null.
        return ACTION_COLLECT_PAYMENT.equalsIgnoreCase(intent.getAction());
    }

    /**
     * Valida se a intenção enviada é para efetuar a reversão
     *
     * @return verdadeiro se for para reverter o pagamento
     */
    public static boolean isIntentForReversal(Intent intent) {
        // Same rules as isIntentForPayment. Case is ignored and a null action gives false.
        return REVERSAL_PAYMENT.equalsIgnoreCase(intent.getAction());
    }

    /**
     * Valida se a intenção enviada é para reimprimir o último pagamento
     *
     * @return verdadeiro se for para reimprimir o pagamento
     */
    public static boolean isIntentForReprint(Intent intent) {
        // Same rules as isIntentForPayment. Case is ignored and a null action gives false.
        return REPRINT_PAYMENT.equalsIgnoreCase(intent.getAction());
    }

}
