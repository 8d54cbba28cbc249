/*
 * Checks BankService against the database the tests start with: the ordered bank map it hands to
 * its listener, the recent-use scores it writes to the "recent" SharedPreferences, and the
 * two-bank recents list built from those scores. Each map is read by setting a listener and then
 * running the main looper for 50 ms with AppTesting.idle. The last test builds a second service
 * after pointing the system property firebase.database.file at a temporary JSON file. It clears
 * the property in a finally block so no later test inherits that data.
 */
package studio.mellatra.mratm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static studio.mellatra.mratm.AppTesting.idle;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import studio.mellatra.mratm.data.Atm;
import studio.mellatra.mratm.data.Bank;
import studio.mellatra.mratm.services.BankService;

@RunWith(RobolectricTestRunner.class)
public class BankServiceTest {

    /**
     * The runtime's application is the app's own Application class from this package, which is the
     * type the service constructor takes.
     */
    private final Application mApplication = (Application) RuntimeEnvironment.getApplication();
    private final BankService mService = new BankService(mApplication, FirebaseDatabase.getInstance());
    /**
     * This is the same preferences file that the tests expect addRecent to write scores into, so
     * reading it here shows the service's bookkeeping directly.
     */
    private final SharedPreferences mRecent = mApplication.getSharedPreferences("recent", Context.MODE_PRIVATE);

    /**
     * Stores each map delivered within the 50 ms of looper time and returns the latest one, or
     * null if the service delivered none by then.
     */
    private TreeMap<String, Bank> banks() {
        AtomicReference<TreeMap<String, Bank>> banks = new AtomicReference<>();
        mService.setListener(banks::set);
        idle(50);
        return banks.get();
    }

    @Test
    public void keepsEnabledBanksWithAtmsByPriorityBehindAnAllBankOfTheirAtms() {
        TreeMap<String, Bank> banks = banks();

        // Plain string order would put bank_lotus before bank_river, so this order shows that the
        // map's own comparator puts all first and then sorts the other banks by priority.
        assertEquals(Arrays.asList("all", "bank_river", "bank_lotus"), new ArrayList<>(banks.keySet()));
        Bank all = banks.get("all");
        // The all entry pools the ATMs of the listed banks, 11 in this data.
        assertEquals(11, all.getAtms().size());
        assertEquals(FirebaseStorage.getInstance().getReference().child("banks/all_atm.png"), all.getLogoRef());
        Atm kiosk = all.getAtms().get("river_04");
        assertEquals("atm", kiosk.getType());
        assertEquals("river_04", kiosk.getKey());
        // This is an identity check: an ATM reached through all must point at the very Bank object
        // stored under bank_river, not at a copy.
        assertSame(banks.get("bank_river"), kiosk.getBank());
        assertEquals("branch_cashIn", all.getAtms().get("lotus_02").getType());
        assertEquals(FirebaseStorage.getInstance().getReference().child("banks/river.png"),
                banks.get("bank_river").getLogoRef());
    }

    /**
     * Traced from the asserts: a bank's first choice scores 4, and choosing it again takes it from
     * 4 to 6. Each choice lowers every other stored bank by 1, so bank_river goes 4, 3, 2.
     */
    @Test
    public void addRecentRaisesTheChosenBankAndLowersTheOthersWithinTheirBounds() {
        mService.addRecent("bank_river");
        assertEquals(4, mRecent.getInt("bank_river", 0));
        mService.addRecent("bank_lotus");
        assertEquals(4, mRecent.getInt("bank_lotus", 0));
        assertEquals(3, mRecent.getInt("bank_river", 0));
        mService.addRecent("bank_lotus");
        assertEquals(6, mRecent.getInt("bank_lotus", 0));
        assertEquals(2, mRecent.getInt("bank_river", 0));
        // Choosing the pooled all entry must not add a score of its own, so the file still holds
        // two keys.
        mService.addRecent("all");
        assertEquals(2, mRecent.getAll().size());

        // Ten more choices would take bank_lotus far past 20, so 20 is the cap. bank_river stops
        // at 1 rather than dropping to 0 or being removed.
        for (int i = 0; i < 10; i++) {
            mService.addRecent("bank_lotus");
        }
        assertEquals(20, mRecent.getInt("bank_lotus", 0));
        assertEquals(1, mRecent.getInt("bank_river", 0));
    }

    @Test
    public void banksOfEqualPriorityAllStayAndRecentsAreTheTwoHighestScoresOfListedBanks() throws Exception {
        File database = File.createTempFile("database", ".json");
        Files.writeString(database.toPath(), "{\"banks\": {"
                + "\"a\": {\"name\": \"A\", \"priority\": 1, \"enabled\": true, \"atms\": {\"a1\": {\"type\": \"atm\"}}},"
                + "\"b\": {\"name\": \"B\", \"priority\": 1, \"enabled\": true, \"atms\": {\"b1\": {\"type\": \"atm\"}}},"
                + "\"c\": {\"name\": \"C\", \"priority\": 3, \"enabled\": true, \"atms\": {\"c1\": {\"type\": \"atm\"}}}}}");
        System.setProperty("firebase.database.file", database.getPath());
        try {
            // The scores include one for "gone", a key that names no bank in the file. With 7 it
            // would be second, so the expected C (9) then A (5) shows that only listed banks count
            // and that B (2) is cut because two are kept.
            mRecent.edit().putInt("a", 5).putInt("b", 2).putInt("c", 9).putInt("gone", 7).apply();
            BankService service = new BankService(mApplication, FirebaseDatabase.getInstance());
            AtomicReference<TreeMap<String, Bank>> banks = new AtomicReference<>();
            service.setListener(banks::set);
            idle(50);

            // c (priority 3) leads a and b (priority 1). A TreeMap whose comparator returned 0 for
            // equal priorities would keep only one of a and b, so this checks that ties are broken
            // rather than merged.
            assertEquals(Arrays.asList("all", "c", "a", "b"), new ArrayList<>(banks.get().keySet()));
            assertEquals("B", banks.get().get("b").getName());

            List<String> names = new ArrayList<>();
            for (Bank bank : service.getRecents()) {
                names.add(bank.getName());
            }
            assertEquals(Arrays.asList("C", "A"), names);
        } finally {
            System.clearProperty("firebase.database.file");
        }
    }
}
