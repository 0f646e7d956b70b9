/*
 * Holds the data of a payment receipt as plain fields with getters and setters. Payment carries
 * one inside its Gson-based parceling, so renaming a field changes its JSON key. Some setters
 * parse text instead of typed values: setDate reads fixed-position date and time strings,
 * setInstallments(String) reads the count before an "X", and setInstallmentValue(String) reads an
 * amount after "R$". Two deprecated accessor pairs share fields with newer names, and equals,
 * hashCode and toString cover every field.
 */
package rede.smartrede.sdk;

import java.util.Calendar;
import java.util.Objects;

/**
 * <h2>Informações do Comprovante.</h2>
 */

public class Receipt {

    private String AID;
    private String ARQC;
    private String AUTO;
    private String CNPJ;
    private String CV;
    private Calendar date;
    private String flag; // PORTADOR
    private String issueName; // EMISSORNAME
    private String NSU;
    private String operationType; // Tipo de operacao
    private String storeName;
    private String terminalNumber; // NS
    private double value;
    private int installments;
    private double installmentValue;

    /**
     * Leaves every field at its default, so value, installments and installmentValue start at zero
     * until set.
     */
    public Receipt() {
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(String datePart, String timePart) {

        // Starts from the current moment, so any part not given keeps its present value. A null
        // datePart keeps today's date, a null timePart keeps the current hour and minute, and
        // seconds and milliseconds are never reset.
        Calendar ret = Calendar.getInstance();

        if (datePart != null) {
            // Reads fixed positions: day from characters 0-1, month from 3-4 and year from 6-9, so
            // the characters at 2 and 5 are skipped whatever they are. A shorter string throws
            // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
            ret.set(Calendar.DAY_OF_MONTH, Integer.valueOf(datePart.substring(0, 2)));
            // Calendar months start at zero, so a text month of 12 becomes 11.
            ret.set(Calendar.MONTH, Integer.valueOf(datePart.substring(3, 5)) - 1);
            ret.set(Calendar.YEAR, Integer.valueOf(datePart.substring(6, 10)));
        }
        if (timePart != null) {
            // the hour is given in 24-hour format
            ret.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timePart.substring(0, 2)));
            // Minute comes from characters 3-4, so "14:30" gives hour 14 and minute 30.
            ret.set(Calendar.MINUTE, Integer.valueOf(timePart.substring(3, 5)));
        }

        this.date = ret;
    }

    public double getValue() {
        return value;
    }

    /**
     * The boxed argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setValue(Double value) {
        this.value = value;
    }

    public String getAUTO() {
        return AUTO;
    }

    public void setAUTO(String AUTO) {
        this.AUTO = AUTO;
    }

    public String getNSU() {
        return NSU;
    }

    public void setNSU(String NSU) {
        this.NSU = NSU;
    }

    @Deprecated
    public String getIssueName() {
        return issueName;
    }

    @Deprecated
    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public String getIssuerName() {
        return issueName;
    }

    public void setIssuerName(String issuerName) {
        this.issueName = issuerName;
    }

    @Deprecated
    public String getFlag() {
        return flag;
    }

    @Deprecated
    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Uses the same flag field as the deprecated getFlag and setFlag, so a write through either
     * pair is seen by both.
     */
    public String getCardHolderName() {
        return flag;
    }

    public void setCardHolderName(String cardHolderName) {
        this.flag = cardHolderName;
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    public String getCV() {
        return CV;
    }

    public void setCV(String CV) {
        this.CV = CV;
    }

    public String getAID() {
        return AID;
    }

    public void setAID(String AID) {
        this.AID = AID;
    }

    public String getARQC() {
        return ARQC;
    }

    public void setARQC(String ARQC) {
        this.ARQC = ARQC;
    }

    public int getInstallments() {
        return installments;
    }

    public void setInstallments(int installments) {
        this.installments = installments;
    }

    /**
     * Takes the trimmed text before the first "X": "3X" and "3 X" both give 3. A null string, or
     * one without an uppercase "X", gives 1. An "X" at position 0 or non-digits before it throw
     * NumberFormatException.
     */
    public void setInstallments(String installments) {
        int result = 1;
        if (installments != null) {
            int i = installments.indexOf("X");
            if (i >= 0) {
                result = Integer.valueOf(installments.substring(0, i).trim());
            }
        }
        this.installments = result;

    }

    public double getInstallmentValue() {
        return installmentValue;
    }

    public void setInstallmentValue(Double installmentValue) {
        this.installmentValue = installmentValue;
    }

    public void setInstallmentValue(String installmentValue) {
        // Falls back to the value field, so setValue should be called first. Otherwise a null or
        // "R$"-less string stores zero.
        double ret = getValue();

        if (installmentValue != null) {
            int i = installmentValue.indexOf("R$");
            if (i >= 0) {
                String temp = installmentValue.substring(i + 2, installmentValue.length()).trim();
                // Drops thousands dots, then turns the decimal comma into a dot: "R$ 1.234,56"
                // becomes "1234.56" and parses to 1234.56.
                temp = temp.replace(".", "").replace(",", ".");
                ret = Double.valueOf(temp);
            }
        }

        this.installmentValue = ret;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Receipt receipt = (Receipt) o;
        // Double.compare counts NaN as equal to itself and tells 0.0 from -0.0, matching the boxed
        // Double values that hashCode hashes.
        return Double.compare(receipt.value, value) == 0 &&
                installments == receipt.installments &&
                Double.compare(receipt.installmentValue, installmentValue) == 0 &&
                Objects.equals(storeName, receipt.storeName) &&
                Objects.equals(date, receipt.date) &&
                Objects.equals(AUTO, receipt.AUTO) &&
                Objects.equals(NSU, receipt.NSU) &&
                Objects.equals(issueName, receipt.issueName) &&
                Objects.equals(flag, receipt.flag) &&
                Objects.equals(terminalNumber, receipt.terminalNumber) &&
                Objects.equals(CV, receipt.CV) &&
                Objects.equals(AID, receipt.AID) &&
                Objects.equals(ARQC, receipt.ARQC) &&
                Objects.equals(CNPJ, receipt.CNPJ) &&
                Objects.equals(operationType, receipt.operationType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(storeName, date, value, AUTO, NSU, issueName, flag, terminalNumber, CV, AID, ARQC,
                installments, installmentValue, CNPJ, operationType);
    }

    @Override
    public String toString() {
        // Prints issueName and flag under the labels issuerName and cardHolderName, matching the
        // newer accessor names.
        return "Receipt{" +
                "storeName='" + storeName + '\'' +
                ", date=" + date +
                ", value=" + value +
                ", AUTO='" + AUTO + '\'' +
                ", NSU='" + NSU + '\'' +
                ", issuerName='" + issueName + '\'' +
                ", cardHolderName='" + flag + '\'' +
                ", terminalNumber='" + terminalNumber + '\'' +
                ", CV='" + CV + '\'' +
                ", AID='" + AID + '\'' +
                ", ARQC='" + ARQC + '\'' +
                ", installments=" + installments +
                ", installmentValue=" + installmentValue +
                ", CNPJ='" + CNPJ + '\'' +
                ", operationType='" + operationType + '\'' +
                '}';
    }
}
