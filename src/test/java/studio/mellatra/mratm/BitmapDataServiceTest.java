/*
 * Checks the icons that BitmapDataService draws by reading single pixels of the returned bitmaps.
 * NATIVE graphics mode makes Robolectric actually draw, so getPixel returns real colours. For ATMs
 * with combined types, the centre pixel shows which type icon the filter chose. A pixel near the
 * top of the big icon shows that the pin takes the bank's colour.
 */
package studio.mellatra.mratm;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import studio.mellatra.mratm.data.Atm;
import studio.mellatra.mratm.data.Bank;
import studio.mellatra.mratm.services.BitmapDataService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapDataServiceTest {

    /** The centre colours of the type icons in res/mipmap. */
    private static final int ATM = Color.WHITE;
    private static final int BRANCH = 0xFFFFEB3B;
    private static final int CASH_IN = 0xFF69F0AE;

    private final BitmapDataService mService = new BitmapDataService(RuntimeEnvironment.getApplication());

    /**
     * Single quotes let the JSON sit in Java strings without escapes. The method is static and
     * package-visible because LocationServiceTest also builds ATMs with it.
     */
    static Atm atm(String json) throws Exception {
        return new ObjectMapper().readValue(json.replace('\'', '"'), Atm.class);
    }

    /**
     * The bank colour is a fixed red-coded value, and each expected result is a type icon's own
     * centre colour. So the pixel at 48,48 of a small icon is expected to show the type icon, not
     * the tint.
     */
    private int iconColour(String type, String filter) throws Exception {
        Atm atm = atm("{'type': '" + type + "'}");
        Bank bank = new Bank();
        bank.setColorCode("D32F2F");
        atm.setBank(bank);
        return mService.getFromAtm(atm, "small", filter).getBitmap().getPixel(48, 48);
    }

    @Test
    public void combinedTypesShowTheIconThatTheFilterChooses() throws Exception {
        assertEquals(ATM, iconColour("atm", "all"));
        assertEquals(ATM, iconColour("atm_cashIn", "all"));
        assertEquals(CASH_IN, iconColour("atm_cashIn", "cashIn"));
        assertEquals(BRANCH, iconColour("branch_atm", "all"));
        assertEquals(CASH_IN, iconColour("branch_cashIn", "all"));
        assertEquals(BRANCH, iconColour("branch_cashIn", "branch"));
        assertEquals(CASH_IN, iconColour("branch_cashIn", "cashIn"));
    }

    @Test
    public void pinIsTintedInTheBankColour() throws Exception {
        Atm atm = atm("{'type': 'atm'}");
        Bank bank = new Bank();
        bank.setColorCode("1976D2");
        atm.setBank(bank);
        // The colour code is six hex digits with no hash, and the pixel is expected back with full
        // alpha added.
        assertEquals(0xFF1976D2, mService.getFromAtm(atm, "big", "all").getBitmap().getPixel(72, 8));
    }
}
