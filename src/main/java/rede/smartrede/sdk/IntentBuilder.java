package rede.smartrede.sdk;

import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * <h2>Builder intenção</h2>
 *
 * Classe responsável por construir uma instância de {@link Intent} que aponta para o Aplicativo de Pagamentos
 *
 * As intenções de {@link #getAppId(Intent) identificação da aplicação},
 * {@link #getAppVersion(Intent) versão da aplicação} e
 * {@link #getSdkVersion(Intent) versão da SDK}
 * são adicionadas
 * automaticamente em todas
 * {@link RedePayments#intentForPaymentBuilder(FlexTipoPagamento, long) intenções de pagamento} usadas por
 * todos os aplicativos que utilizam o aplicativo de pagamentos.
 */

public class IntentBuilder {

    private final String applicationId;
    private final String applicationVersion;

    /**
     * A versão padrão caso o aplicativo não envie a versão através do parâmetro
     * {@link Intents#INTENT_EXTRAS_SDK_VERSION}
     */
    private static final int DEFAULT_SDK_VERSION = 1;

    /**
     * Constroi uma nova intenção
     *
     * @param applicationId      identificador da aplicação que está gerando a intenção
     * @param applicationVersion versão da aplicação de origem
     */
    @SuppressWarnings("WeakerAccess")
    IntentBuilder(String applicationId,
                  String applicationVersion) {
        this.applicationId = applicationId;
        this.applicationVersion = applicationVersion;
    }

    /**
     * Retorna uma nova intenção
     *
     * @return intent para enviar para o Aplicativo de Pagamentos
     */
    @SuppressWarnings("WeakerAccess")
    Intent getIntent(String action) {
        // Only the action differs between payment, reversal and reprint intents. Every intent
        // carries the app id, the app version and the SDK version name, which is "3.0" in this
        // build. The integer SDK version extra is never written here, so a reader only sees it
        // from senders that set it themselves.
        return new Intent(action)
                .putExtra(Intents.INTENT_EXTRAS_APPLICATION_ID, applicationId)
                .putExtra(Intents.INTENT_EXTRAS_APPLICATION_VERSION, applicationVersion)
                .putExtra(Intents.INTENT_EXTRAS_SDK_VERSION_NAME, BuildConfig.VERSION_NAME);
    }


    /**
     * Extrai o identificador da aplicação através da intent enviada.
     *
     * @param intent intenção enviada com dados no formato {@link Intents#INTENT_EXTRAS_APPLICATION_ID}
     * @return o identificador da aplicação ou null caso não informada
     */
    @Nullable
    public static String getAppId(Intent intent) {
        return intent.getStringExtra(Intents.INTENT_EXTRAS_APPLICATION_ID);
    }

    /**
     * Extrai a versão da aplicação através da intent enviada.
     *
     * @param intent intenção enviada com dados no formato {@link Intents#INTENT_EXTRAS_APPLICATION_VERSION}
     * @return a versão da aplicação ou null caso não informada
     */
    @Nullable
    public static String getAppVersion(Intent intent) {
        return intent.getStringExtra(Intents.INTENT_EXTRAS_APPLICATION_VERSION);
    }

    /**
     * Extrai a versão do SDK através da intent enviada.
     * <p>
     * A versão é extraida em primeiro momento do parâmetro {@link Intents#INTENT_EXTRAS_SDK_VERSION_NAME}, caso este esteja
     * vazio, então será buscado do parâmetro {@link Intents#INTENT_EXTRAS_SDK_VERSION}. Por fim, caso nenhum dos parâmetros
     * estejam preenchidos, então a versão padrão {@link #DEFAULT_SDK_VERSION} será retornada.
     *
     * @param intent intenção enviada com dados no formato {@link Intents}
     * @return a versão do SDK ou a versão padrão {@link #DEFAULT_SDK_VERSION}
     */
    public static String getSdkVersion(Intent intent) {
        // The version name wins when it is present and not empty. Otherwise the integer extra is
        // used, and otherwise DEFAULT_SDK_VERSION. With no extras the result is "1". With only the
        // integer extra set to 2 it is "2".
        String sdkVersionName = intent.getStringExtra(Intents.INTENT_EXTRAS_SDK_VERSION_NAME);
        // An empty name is treated like a missing one, so "" never reaches the caller.
        if (sdkVersionName == null || sdkVersionName.isEmpty()) {
            sdkVersionName = String.valueOf(intent.getIntExtra(Intents.INTENT_EXTRAS_SDK_VERSION, DEFAULT_SDK_VERSION));
        }
        return sdkVersionName;
    }

}
