package studio.mellatra.mratm.data;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * ATM record mapped from Firebase. The key and the owning bank are set by the app after mapping,
 * not read from the stored record.
 */
@IgnoreExtraProperties
public class Atm {

    private String key;
    private String name;
    private String description;
    private String type;
    private double latitude;
    private double longitude;
    private Bank bank;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
    }
}
