/*
 * Starts MainActivity through AppTesting.start and checks the home page's bank grid, its
 * recent-banks grid and the title effect on scroll. The names helper reads each adapter item as a
 * Bank, so the checks compare display names in adapter order. The recent test writes scores to the
 * "recent" preferences before start, because the activity reads them while it launches.
 */
package studio.mellatra.mratm;

import static org.junit.Assert.assertEquals;
import static studio.mellatra.mratm.AppTesting.*;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import studio.mellatra.mratm.activities.MainActivity;
import studio.mellatra.mratm.data.Bank;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * This helper assumes every adapter item is a Bank. Any other item type fails the cast.
     */
    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Bank) adapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void listsTheBanksWithAllBanksFirstAndFadesTheTitleOnScroll() {
        MainActivity activity = start();

        GridView grid = activity.findViewById(R.id.grid_view_bank);
        // All Banks comes first, then Lotus Harbor before River Crest. That order differs from the
        // bank_river, bank_lotus key order BankServiceTest expects from the service map.
        assertEquals(Arrays.asList("All Banks", "Lotus Harbor Bank", "River Crest Bank"), names(grid.getAdapter()));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_view_choose_bank).getVisibility());
        // No scores are stored in this test, so the recent heading stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.text_view_recent).getVisibility());

        NestedScrollView scrollView = activity.findViewById(R.id.scroll_view);
        // At one eighth of the maximum scroll, the title is expected at alpha 0.4 and its text at
        // scale 0.9, within 0.01.
        scrollView.scrollTo(0, scrollView.getMaxScrollAmount() / 8);
        assertEquals(0.4f, activity.findViewById(R.id.view_title).getAlpha(), 0.01f);
        assertEquals(0.9f, activity.findViewById(R.id.text_view_title).getScaleX(), 0.01f);
    }

    @Test
    public void recentBanksShowTheTwoHighestScoresFirst() {
        // River's 9 outranks Lotus's 3, so River comes first even though the main grid lists Lotus
        // first.
        RuntimeEnvironment.getApplication().getSharedPreferences("recent", Context.MODE_PRIVATE).edit()
                .putInt("bank_lotus", 3).putInt("bank_river", 9).apply();
        MainActivity activity = start();

        GridView recent = activity.findViewById(R.id.grid_view_recent);
        assertEquals(Arrays.asList("River Crest Bank", "Lotus Harbor Bank"), names(recent.getAdapter()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_view_recent).getVisibility());
        // Reading the first child checks the laid-out cell text, not only the adapter data.
        TextView first = recent.getChildAt(0).findViewById(R.id.text_view);
        assertEquals("River Crest Bank", first.getText().toString());
    }
}
