/*
 * Builds the about screen. It sets up a toolbar with an up arrow, assembles an about page from the
 * launcher icon, a description, fixed items and contact links, and inserts that page at the top of
 * the layout's container. The FAQ and terms items each open ContentActivity and pass the item's
 * label in the "title" extra. The up arrow closes the screen through onOptionsItemSelected.
 */
package studio.mellatra.mratm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

import studio.mellatra.mratm.R;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Setup tool bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("About");
        // setSupportActionBar has to run before getSupportActionBar, because only then does the
        // latter return an action bar backed by this toolbar.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Element versionElement = new Element();
        versionElement.setTitle("Version 2.0.10");

        Element faqElement = new Element();
        faqElement.setTitle("FAQs");
        faqElement.setOnClickListener(v -> {
            // Each click starts a new ContentActivity, and the "title" extra is the only data the
            // intent carries, so the label string is what tells the two clicks apart.
            Intent intent = new Intent(AboutActivity.this, ContentActivity.class);
            intent.putExtra("title", "FAQs");
            startActivity(intent);
        });

        Element termsOfUseElement = new Element();
        termsOfUseElement.setTitle("Terms of use");
        termsOfUseElement.setOnClickListener(v -> {
            Intent intent = new Intent(AboutActivity.this, ContentActivity.class);
            intent.putExtra("title", "Terms of use");
            startActivity(intent);
        });

        Element developedByElement = new Element();
        developedByElement.setTitle("Developed by Acme Works");
        developedByElement.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        View aboutPage = new AboutPage(this)
                .isRTL(false)
                .setImage(R.mipmap.ic_launcher)
                .setDescription("Mr. ATM 2.0.10")
                .addItem(versionElement)
                .addItem(faqElement)
                .addItem(termsOfUseElement)
                .addEmail("info@acme.example")
                .addWebsite("http://acme.example")
                .addFacebook("examplepage")
                .addPlayStore("com.example.app")
                .addItem(developedByElement)
                .create();

        LinearLayout container = findViewById(R.id.container);
        // Index 0 places the about page before any children the layout already declares inside the
        // container.
        container.addView(aboutPage, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id reported by the up arrow enabled in onCreate; finish returns
        // to the previous screen instead of starting a new one, and true marks the event handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
