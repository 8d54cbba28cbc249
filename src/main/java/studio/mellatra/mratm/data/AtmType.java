/*
 * Kinds of ATM location, each carrying a string that toString returns, for example "atm_cashIn"
 * for ATM_CASH_IN.
 */
package studio.mellatra.mratm.data;

import androidx.annotation.NonNull;

public enum AtmType {
    ATM("atm"),
    ATM_CASH_IN("atm_cashIn"),
    BRANCH("branch"),
    BRANCH_ATM("branch_atm"),
    BRANCH_CASH_IN("branch_cashIn"),
    CASH_IN("cashIn"),
    ALL("all");

    private String value;

    AtmType(String value) {
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        return value;
    }
}
