package rede.smartrede.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

/**
 * <h2>Biblioteca de pagamentos</h2>
 *
 * Classe responsável por auxiliar de criar
 * as intenções para realizar um {@link #intentForPaymentBuilder(FlexTipoPagamento, long) pagamento},
 * {@link #intentForReversal() reverter a última transação}
 * ou {@link #intentForReprint() reimprimir o último comprovante}.
 */
public class RedePayments {

    /**
     * Identificador da classe usado para ser utilizado em operações de LOG para o sistema.
     */
    public static final String TAG = "RedePayments";

    /**
     * Instancia privada e única da classe
     */
    private static RedePayments instance;

    /**
     * Nome da aplicação
     */
    private final String appName;

    /**
     * Versão da aplicação
     */
    private final String appVersion;

    /**
     * Constroi uma instancia única da classe obtendo o appId e appVersion para utilizar em todas as atividades advindas da classe.
     *
     * @param context contexto para inserir as informações do aplicativo
     */
    private RedePayments(@NonNull Context context) {
        appName = getAppName(context);
        appVersion = getAppVersion(context);
    }

    /**
     * Obtem a instancia única da classe com o appVersion e appName populados
     *
     * @param context contexto para inserir as informações do aplicativo e que o aplicativo utilizará para comunicação com o Aplicativo de Pagamentos
     * @return a instancia única da classe
     */
    public static RedePayments getInstance(@NonNull Context context) {
        // The first call fixes appName and appVersion for the life of the process, and contexts
        // passed later are ignored. Only the values read from the context are kept, not the
        // context.
        if (instance == null) {
            instance = new RedePayments(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Obtem o nome da aplicação do contexto
     *
     * @param context contexto do qual o nome da aplicação é obtido
     * @return o nome da aplicação
     */
    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    String getAppName(@NonNull Context context) {
        String appName = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int nameStringId = applicationInfo.labelRes;

            // A labelRes of 0 means the label is not a resource. If nonLocalizedLabel is also
            // null, the exception is logged and the package name is used.
            if (nameStringId == 0) {
                appName = applicationInfo.nonLocalizedLabel.toString();
            } else {
                appName = context.getString(nameStringId);
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to retrieve application name from context", e);
        }

        // Utiliza o nome do pacote para prover o nome da aplicação
        if (appName == null || appName.isEmpty()) {
            appName = context.getApplicationContext().getPackageName();
        }

        return appName;
    }

    /**
     * Obtem a versão da aplicação do contexto
     *
     * @param context contexto do qual a versão da aplicação é obtida
     * @return a versão da aplicação
     */
    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    String getAppVersion(@NonNull Context context) {
        String appVersion = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // versionName may be null. It is returned as is and ends up as a null app version
            // extra.
            appVersion = info.versionName;
        } catch (Exception e) {
            // A failed lookup is logged and null is returned, never thrown.
            Log.e(TAG, "Unable to retrieve application's version name from context", e);
        }

        return appVersion;
    }

    /**
     * Disponibiliza um objeto para construir a intenção para realizar uma transação
     * <p>
     * Os seguintes dados são preenchidos automaticamente para onde os dados serão enviados, desde que o gerador
     * use a classe
     * <ul>
     * <li>{@link Intents#INTENT_EXTRAS_APPLICATION_ID}</li>
     * <li>{@link Intents#INTENT_EXTRAS_APPLICATION_VERSION}</li>
     * <li>{@link Intents#INTENT_EXTRAS_SDK_VERSION_NAME}</li>
     * </ul>
     *
     * @param paymentType O tipo de pagamento {@link FlexTipoPagamento}
     * @param amount      O valor a ser coletado (Painel de Pagamentos)
     * @return builder para construir a intenção para realizar um pagamento
     */
    public PaymentIntentBuilder intentForPaymentBuilder(@NonNull FlexTipoPagamento paymentType,
                                                        @IntRange(from = 1, to = PaymentValidator.MAX_TRANSACTION_VALUE)
                                                                long amount) {

        // The amount is not checked here, since @IntRange is only a lint hint. Range errors
        // surface in build().
        return new PaymentIntentBuilder(appName, appVersion, paymentType, amount);
    }

    /**
     * Obtem a intenção para realizar uma reversão
     *
     * @return a intenção para realizar uma reversão
     */
    @SuppressWarnings("unused")
    public Intent intentForReversal() {
        // Reversal and reprint intents carry no Payment, only the app and SDK extras.
        return new IntentBuilder(appName, appVersion).getIntent(Intents.REVERSAL_PAYMENT);
    }

    /**
     * Obtem a intenção para realizar uma reimpressão do último comprovante emitido
     *
     * @return a intenção para realizar uma reimpressão
     */
    @SuppressWarnings("unused")
    public Intent intentForReprint() {
        return new IntentBuilder(appName, appVersion).getIntent(Intents.REPRINT_PAYMENT);

    }

    /**
     * Carrega o objeto Pagamento do Intent.
     *
     * @param intent Intent no qual o Payment se encontra.
     * @return Payment que está dentro do Intent.
     */
    @SuppressWarnings("unused")
    @Nullable
    public static Payment getPaymentFromIntent(@NonNull Intent intent) {
        // Returns null when the extra is missing or createFromParcel failed. A different
        // Parcelable under this key throws ClassCastException.
        return intent.getParcelableExtra(Intents.INTENT_EXTRAS_PAYMENT);
    }
}
