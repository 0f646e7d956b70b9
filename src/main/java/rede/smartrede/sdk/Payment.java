package rede.smartrede.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

/**
 * <h2>Dados da transação</h2>
 *
 * Classe contendo as informações do pagamento, a qual deve ser enviada para realizar uma transação<br>
 * e está contida na intenção de retorno.<br>
 * Esta classe utiliza o {@link Parcelable} para serialização.
 *
 * @see #amount
 * @see #paymentType
 * @see #installments
 * @see #referenceId
 * @see #status
 * @see #transactionNumber
 * @see #getReceipt()
 */
public class Payment implements Parcelable {

    /**
     * Gson writes these fields by name, and the JSON is the parcel format. Renaming a field
     * changes its key, so an app reading with another build of this class loses that value.
     */
    private long amount;
    private FlexTipoPagamento paymentType;
    /**
     * Starts at 1, and the setter never stores less than 1. Gson fills fields directly without
     * calling setters, so an unparceled payment keeps whatever number was written. If the key is
     * absent, the initializer's 1 stays.
     */
    private int installments = 1;
    private String referenceId;
    private PaymentStatus status;
    private String transactionNumber;
    private boolean debit;
    private Receipt receipt;

    /**
     * Obtem o valor informado
     *
     * @return o valor a ser coletado
     */
    public long getAmount() {
        return amount;
    }

    /**
     * Define o valor a ser coletado<br/>
     * <p>
     * Tipo: long<br/>
     * Obrigatório: Sim<br/>
     *
     * @param amount o valor a ser coletado
     */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    /**
     * Obtem o código de referência da transação informado
     *
     * @return A referência da transação, se informado
     */
    public String getReferenceId() {
        return referenceId;
    }

    /**
     * Define, se desejado, um identificador de referência da transação. Este será propagado para o resultado da transação
     *
     * @param referenceId Um identificador facultativo
     */
    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * Obtem o status do pagamento
     *
     * @return O status do pagamento
     * @see PaymentStatus
     */
    public PaymentStatus getStatus() {
        return status;
    }

    /**
     * Define o status do pagamento {@link PaymentStatus}. Será preenchido após o termino da transação
     *
     * @param status status do pagamento
     */
    public void setStatus(PaymentStatus status) {
        this.status = status;
    }

    /**
     * Obtem o número da transação
     *
     * @return O identificador da transação
     */
    public String getTransactionNumber() {
        return transactionNumber;
    }

    /**
     * Define o número da transação. Será preenchido após o termino da transação
     *
     * @param transactionNumber número da transação
     */
    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    /**
     * Obtem o indicativo se o pagamento foi à débito
     *
     * @return true se o pagamento foi à débito
     */
    public boolean isDebit() {
        return debit;
    }

    /**
     * Define o indicativo se o pagamento foi à débito. Será preenchido após o termino da transação
     *
     * @param debit true se for pagamento à débito
     */
    @SuppressWarnings("unused")
    public void setDebit(boolean debit) {
        this.debit = debit;
    }


    /**
     * Descreve o conteúdo
     *
     * @return conteúdo
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Escreve este objeto para um pacote {@link Parcel}.
     * <p>
     * Para construir o objeto, ele faz a seguinte ordem:<br>
     * 1. Converte para uma String Json<br>
     * 2. Comprime essa string<br>
     * 3. Escreve o tamanho e os bytes comprimidos no pacote<br>
     *
     * @param dest  o pacote para onde o objeto deve ser escrito
     * @param flags o mapeamento de flags utilizado
     */
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The receipt is serialized as a nested JSON object, so Receipt's field names are part
            // of this format too.
            final String jsonString = Utils.getGsonObject().toJson(this);
            final byte[] compressedBytes = Utils.compress(jsonString);

            // The length is written before the array because createFromParcel reads it first to
            // size its buffer. readByteArray requires the buffer length to match the stored one,
            // so these two writes must keep this order.
            dest.writeInt(compressedBytes.length);
            dest.writeByteArray(compressedBytes);
        } catch (IOException e) {
            // On failure the error is logged and nothing is written for this object.
            Log.e("Payment", "Error while parceling Payment object", e);
        }

    }

    /**
     * Campo com o {@link Parcelable.Creator}<br>
     * Responsável por descompactar o objeto.
     * <p>
     * Para descompactar o objeto, ele faz a seguinte ordem:<br>
     * 1. Lê os bytes comprimidos do pacote<br>
     * 2. Descomprime esses bytes em uma String Json<br>
     * 3. Constroi um objeto a partir de uma string Json
     */
    public static final Creator<Payment> CREATOR = new Creator<Payment>() {

        public Payment[] newArray(int size) {
            return new Payment[size];
        }

        public Payment createFromParcel(Parcel in) {
            Payment payment = null;

            try {
                // Reads the length prefix that writeToParcel wrote just before the byte array.
                final int streamLen = in.readInt();

                // A negative length throws NegativeArraySizeException, which the outer
                // RuntimeException handler turns into null.
                byte[] compressedBytes = new byte[streamLen];

                in.readByteArray(compressedBytes);

                try {
                    // A gzip or JSON failure yields null instead of an exception.
                    // getPaymentFromIntent can therefore return null even when the extra exists.
                    String json = Utils.decompress(compressedBytes);
                    payment = Utils.getGsonObject().fromJson(json, Payment.class);
                } catch (Exception e) {
                    Log.e("Payment", "Exception occured while unparceling Payment object", e);
                    return null;
                }

            } catch (RuntimeException e) {
                // Also catches a length that does not match the stored array, which readByteArray
                // reports as a runtime error.
                Log.e("Payment", "Error while unparceling Payment object", e);
                return null;
            }
            return payment;
        }
    };


    /**
     * Obtem o número de parcelas
     *
     * @return número de parcelas (default: 1 parcela)
     */
    public int getInstallments() {
        return installments;
    }

    /**
     * Define o número de parcelas. Este valor será desconsiderado caso seja um pagamento crédito à vista ou
     * uma opção de débito. Sempre deve ser maior que zero.
     *
     * @param installments número de parcelas
     */
    public void setInstallments(int installments) {
        // Zero or a negative count silently becomes 1 rather than failing. For example,
        // setInstallments(0) and setInstallments(-5) both store 1.
        if (installments > 0) {
            this.installments = installments;
        } else {
            this.installments = 1;
        }
    }

    /**
     * Obtem o tipo de pagamento
     *
     * @return o tipo de pagamento
     */
    public FlexTipoPagamento getPaymentType() {
        return paymentType;
    }

    /**
     * Define o tipo de pagamento.
     *
     * @param paymentType tipo de pagamento
     * @see FlexTipoPagamento
     */
    public void setPaymentType(FlexTipoPagamento paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Obtem o objeto com todos os dados do comprovante
     *
     * @return objeto com todos os dados do comprovante
     */
    public Receipt getReceipt() {
        return receipt;
    }

    /**
     * Define o objeto com todos os dados do comprovante.
     *
     * @param receipt objeto com todos os dados do comprovante do pagamento
     */
    @SuppressWarnings("unused")
    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    /**
     * Serializa o objeto para uma string que representa este objeto
     *
     * @return dump do objeto
     */
    @Override
    public String toString() {
        return "Payment{" +
                "amount=" + amount +
                ", paymentType=" + paymentType +
                ", installments=" + installments +
                ", referenceId='" + referenceId + '\'' +
                ", status=" + status +
                ", transactionNumber='" + transactionNumber + '\'' +
                ", debit=" + debit +
                ", receipt=" + receipt +
                '}';
    }

    /**
     * Confere dois objetos pelo seu conteúdo
     *
     * @param o outro objeto a ser comparado
     * @return true se forem iguais pelo conteúdo
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Payment payment = (Payment) o;
        // The receipt takes part in equality. Its date includes seconds and milliseconds, so two
        // receipts parsed from the same strings at different moments make the payments unequal.
        return getAmount() == payment.getAmount() &&
                getInstallments() == payment.getInstallments() &&
                isDebit() == payment.isDebit() &&
                getPaymentType() == payment.getPaymentType() &&
                Objects.equals(getReferenceId(), payment.getReferenceId()) &&
                getStatus() == payment.getStatus() &&
                Objects.equals(getTransactionNumber(), payment.getTransactionNumber()) &&
                Objects.equals(getReceipt(), payment.getReceipt());
    }

    /**
     * Retorna o hash do objeto
     *
     * @return o hash do objeto
     */
    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal payments get equal hashes.
        return Objects.hash(amount, paymentType, installments, referenceId, status, transactionNumber, debit, receipt);
    }
}
