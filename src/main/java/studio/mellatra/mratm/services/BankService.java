/*
 * Keeps a live copy of the "banks" node from Firebase Realtime Database, plus the user's recently
 * chosen banks in SharedPreferences. Each onDataChange drops disabled or empty banks, normalizes
 * ATM types and adds an "all" bank that holds every ATM. The result is stored in a
 * priority-ordered TreeMap and pushed to the single registered listener, and setListener replays
 * the last result at once. addRecent scores picks, and getRecents returns the two highest-scoring
 * banks found in that map, so it relies on data having arrived.
 */
package studio.mellatra.mratm.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import studio.mellatra.mratm.Application;
import studio.mellatra.mratm.data.Atm;
import studio.mellatra.mratm.data.AtmType;
import studio.mellatra.mratm.data.Bank;

public class BankService implements ValueEventListener {
    public interface EventListener {
        void onBankResult(TreeMap<String, Bank> banks);
    }

    private static final String PREF_RECENT = "recent";
    /**
     * The ceiling on a bank's recent score.
     */
    private static final int MAX_COUNT = 20;
    /**
     * How many recent banks getRecents returns at most.
     */
    private static final int RECENT_COUNT = 2;

    private SharedPreferences mRecentPreferences;
    private StorageReference mStorage;
    private EventListener mListener;
    private TreeMap<String, Bank> mBanks;

    public BankService(Application application, FirebaseDatabase firebaseDatabase) {
        mStorage = FirebaseStorage.getInstance().getReference();
        mRecentPreferences = application.getSharedPreferences(PREF_RECENT, Context.MODE_PRIVATE);
        // Persistence is enabled before the first getReference call, because Firebase refuses this
        // setting once the database instance is in use.
        firebaseDatabase.setPersistenceEnabled(true);
        DatabaseReference banksReference = firebaseDatabase
                .getReference("banks");
        // The service itself is registered, so onDataChange runs for the initial value and for
        // every later change.
        banksReference.addValueEventListener(this);
    }

    public void setListener(EventListener listener) {
        mListener = listener;
        // Passing null only detaches the current listener. A new listener receives the cached
        // banks synchronously, which HomeFragment relies on when it renders again.
        if (mBanks != null && listener != null) {
            listener.onBankResult(mBanks);
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        GenericTypeIndicator<HashMap<String, Bank>> bankIndicator = new GenericTypeIndicator<HashMap<String, Bank>>() {
        };
        HashMap<String, Bank> bankMap = dataSnapshot.getValue(bankIndicator);

        if (bankMap == null) {
            return;
        }

        // The "all" bank collects the ATMs of every enabled bank
        Bank allBank = Bank.createAllBank();
        StorageReference bankRef = mStorage.child(String.format("banks/%s.png", allBank.getId()));
        allBank.setLogoRef(bankRef);

        HashMap<String, Atm> allAtm = new HashMap<>();
        List<String> removedKeys = new ArrayList<>();
        for (String key : bankMap.keySet()) {
            Bank bank = bankMap.get(key);
            // A bank counts only if it is enabled and has at least one ATM. Other keys are
            // collected and removed after the loop, so the map is not changed while its key set is
            // being iterated.
            if (bank != null && bank.isEnabled() && bank.getAtms() != null && !bank.getAtms().isEmpty()) {
                bankRef = mStorage.child(String.format("banks/%s.png", bank.getId()));
                bank.setLogoRef(bankRef);
                HashMap<String, Atm> atmMap = bank.getAtms();
                for (String atmKey : atmMap.keySet()) {
                    Atm atm = atmMap.get(atmKey);
                    if (atm == null) {
                        continue;
                    }
                    String atmType = atm.getType();
                    // Each ATM gets a reference to its bank, whose color code BitmapDataService
                    // reads, and its own key.
                    atm.setBank(bank);
                    atm.setKey(atmKey);
                    // A null or unrecognized type falls back to ATM, so later code only sees these
                    // six type strings.
                    if (atmType == null || !(
                            atmType.equals(AtmType.ATM.toString())
                                    || atmType.equals(AtmType.BRANCH.toString())
                                    || atmType.equals(AtmType.BRANCH_ATM.toString())
                                    || atmType.equals(AtmType.BRANCH_CASH_IN.toString())
                                    || atmType.equals(AtmType.CASH_IN.toString())
                                    || atmType.equals(AtmType.ATM_CASH_IN.toString())
                    )) {
                        atm.setType(AtmType.ATM.toString());
                    }
                }
                // ATMs from all banks share one map, so a key repeated across two banks keeps only
                // the ATM inserted last.
                allAtm.putAll(atmMap);
            } else {
                removedKeys.add(key);
            }
        }

        allBank.setAtms(allAtm);
        bankMap.put(allBank.getKey(), allBank);
        for (String key : removedKeys) {
            bankMap.remove(key);
        }

        // The comparator reads priorities from bankMap and orders equal priorities by key, so
        // every bank keeps its own entry.
        PriorityComparator priorityComparator = new PriorityComparator(bankMap);
        mBanks = new TreeMap<>(priorityComparator);
        mBanks.putAll(bankMap);
        if (mListener != null) {
            mListener.onBankResult(mBanks);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    public void addRecent(String key) {
        // The "all" bank is never recorded as recent.
        if ("all".equals(key)) {
            return;
        }
        Map<String, ?> preferenceMap = mRecentPreferences.getAll();
        SharedPreferences.Editor editor = mRecentPreferences.edit();
        // The chosen key gains 4 while fewer than two keys are stored, otherwise 2, capped at 20.
        // Every other stored key loses 1 but never drops below 1. For example, with {A:5, B:3},
        // picking B gives B 5 and A 4.
        int value = preferenceMap == null || preferenceMap.size() < RECENT_COUNT ? 4 : 2;
        value += mRecentPreferences.getInt(key, 0);
        value = Math.min(value, MAX_COUNT);
        editor.putInt(key, value);

        if (preferenceMap != null) {
            try {
                for (Map.Entry<String, ?> entry : preferenceMap.entrySet()) {
                    if (!entry.getKey().equals(key)) {
                        // Values are parsed from their string form. A non-numeric entry ends the
                        // loop, but the edits made so far are still applied below.
                        value = Math.max(1, Integer.parseInt(entry.getValue().toString()) - 1);
                        editor.putInt(entry.getKey(), value);
                    }
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public List<Bank> getRecents() {
        List<Bank> banks = new ArrayList<>();
        Map<String, ?> recents = mRecentPreferences.getAll();
        List<Pair<Object, String>> pairs = new ArrayList<>();
        for (Map.Entry<String, ?> entry : recents.entrySet()) {
            pairs.add(new Pair<>(entry.getValue(), entry.getKey()));
        }
        // Sorts by highest score first. The casts rely on every stored value being an Integer,
        // which is what addRecent writes.
        Collections.sort(pairs, (o1, o2) -> ((Integer) o2.first).compareTo((Integer) o1.first));
        for (Pair<Object, String> pair : pairs) {
            // mBanks is set only by onDataChange. A stored key with no bank in mBanks is skipped.
            Bank bank = mBanks.get(pair.second);
            if (bank != null) {
                banks.add(bank);
            }
            // Stops at two banks. Stored keys whose bank is missing are skipped and do not count
            // toward the two.
            if (banks.size() == RECENT_COUNT) {
                break;
            }
        }

        return banks;
    }

    /**
     * Orders keys by descending priority from the given map. Equal priorities, and a key missing
     * from the map, are ordered by key, so a missing key matches no other key.
     */
    private static class PriorityComparator implements Comparator<String> {
        Map<String, Bank> mMap;

        PriorityComparator(Map<String, Bank> map) {
            mMap = map;
        }

        public int compare(String o1, String o2) {
            Bank b1 = mMap.get(o1);
            Bank b2 = mMap.get(o2);
            if (b1 == null || b2 == null || b1.getPriority() == b2.getPriority()) {
                return String.valueOf(o1).compareTo(String.valueOf(o2));
            } else {
                // Swapping the arguments gives descending order: priorities 5 and 2 put the 5
                // first.
                return Integer.compare(b2.getPriority(), b1.getPriority());
            }
        }
    }
}
