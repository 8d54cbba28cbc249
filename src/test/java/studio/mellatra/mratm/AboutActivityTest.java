/*
 * Robolectric test of the about page. It starts the app, clicks the main screen's info view and
 * checks that each expected row is listed. It then opens each of the two text rows and checks the
 * content page's title and body. Last, it checks that the up arrow finishes both the content page
 * and the about page. Launches are read back from the shadow's record of started activities, and
 * each recorded intent is built into a live activity by hand.
 */
package studio.mellatra.mratm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static studio.mellatra.mratm.AppTesting.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import studio.mellatra.mratm.activities.AboutActivity;
import studio.mellatra.mratm.activities.ContentActivity;
import studio.mellatra.mratm.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Recursive depth-first walk that collects every TextView in the subtree, in child order.
     */
    private static void collect(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Matches by exact text using contentEquals, so styled CharSequence text still compares. Fails
     * with AssertionError when no view under the container shows that text.
     */
    private static TextView find(Activity activity, String text) {
        List<TextView> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.container), texts);
        for (TextView view : texts) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("No row " + text);
    }

    /**
     * getNextStartedActivity takes the oldest recorded intent, so each call consumes one launch.
     * The class-name check fails first if the wrong page was opened.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the about page row that holds the text view. */
    private static void click(TextView row) {
        View view = row;
        // Climbs the parents until one has a click listener, because the text view is only part of
        // the clickable row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void infoOpensTheAboutPageWhoseRowsOpenTheirContentAndUpCloses() {
        MainActivity main = start();
        main.findViewById(R.id.view_info).performClick();
        AboutActivity about = open(main, AboutActivity.class);
        for (String row : Arrays.asList("Version 2.0.10", "FAQs", "Terms of use", "Contact us",
                "Visit our website", "Like us on Facebook", "Rate us on the Play Store",
                "Developed by Acme Works")) {
            find(about, row);
        }

        // Both rows open the same ContentActivity, which is told apart only by the title it
        // receives.
        for (String title : Arrays.asList("FAQs", "Terms of use")) {
            click(find(about, title));
            ContentActivity content = open(about, ContentActivity.class);
            assertEquals(title, ((Toolbar) content.findViewById(R.id.toolbar)).getTitle());
            // Picks the resource that ContentActivity is expected to choose for this title.
            int text = title.equals("FAQs") ? R.string.faqs_content : R.string.terms_of_use_content;
            assertEquals(content.getString(text),
                    ((TextView) content.findViewById(R.id.text_view_content)).getText().toString());
            // clickMenuItem with android.R.id.home goes through onOptionsItemSelected, whose
            // finish() makes isFinishing true.
            shadowOf(content).clickMenuItem(android.R.id.home);
            assertTrue(content.isFinishing());
        }

        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
