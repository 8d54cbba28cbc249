/*
 * Shows one page of static text under a toolbar. The title comes from the launching intent's
 * "title" extra, and that same string also picks the body text. The toolbar's up arrow closes the
 * page.
 */
package studio.mellatra.mratm.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import studio.mellatra.mratm.R;

/**
 * Shows the text of the about page row named by the "title" extra: the FAQs or the terms of use.
 */
public class ContentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        String title = getIntent().getStringExtra("title");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Guards against a null bar before the up arrow is enabled.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView contentTextView = findViewById(R.id.text_view_content);
        // Only the exact string "FAQs" selects the FAQ text; any other title, including a missing
        // extra (null), falls back to the terms of use.
        contentTextView.setText("FAQs".equals(title) ? R.string.faqs_content : R.string.terms_of_use_content);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home. finish() closes this activity instead of
        // starting another one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
