/*
 * Holds a bank record read through Firebase Realtime Database, with plain getters and setters;
 * IgnoreExtraProperties lets stored fields that have no matching property be skipped. A bank holds
 * its ATMs in a map with string keys. createAllBank builds a synthetic entry, and isAllBank
 * recognises that entry by its name alone.
 */
package studio.mellatra.mratm.data;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.storage.StorageReference;

import java.util.HashMap;

@IgnoreExtraProperties
public class Bank {

    private static final int ALL_BANK_PRIORITY = 100;
    private static final String ALL_BANK_NAME = "All Banks";
    private static final String ALL_ATM_ID = "all_atm";
    private static final String ALL_BANK_KEY = "all";

    private int priority;
    private int logoResId;
    private String name;
    private String key;
    private String id;
    private String colorCode;
    private StorageReference logoRef;
    private HashMap<String, Atm> atms;
    /**
     * Defaults to false; only setEnabled or createAllBank change it.
     */
    private boolean enabled = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public HashMap<String, Atm> getAtms() {
        return atms;
    }

    public void setAtms(HashMap<String, Atm> atms) {
        this.atms = atms;
    }

    public boolean isAllBank() {
        // Compares the name only, so any bank stored with the name "All Banks" also counts; a null
        // name gives false because equals is called on the constant.
        return ALL_BANK_NAME.equals(name);
    }

    public int getLogoResId() {
        return logoResId;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public StorageReference getLogoRef() {
        return logoRef;
    }

    public void setLogoRef(StorageReference logoRef) {
        this.logoRef = logoRef;
    }

    /**
     * Builds the synthetic entry: priority 100, id "all_atm", key "all", enabled, with no ATMs map
     * and no logo set.
     */
    public static Bank createAllBank() {
        Bank bank = new Bank();
        bank.setName(ALL_BANK_NAME);
        bank.setPriority(ALL_BANK_PRIORITY);
        bank.setId(ALL_ATM_ID);
        bank.setKey(ALL_BANK_KEY);
        bank.setEnabled(true);
        return bank;
    }
}
