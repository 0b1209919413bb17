/*
 * Drives MainActivity under Robolectric as a user would: it types into the years and months
 * fields, picks a breed or a tab, presses Calculate, and reads the intent the shadow activity
 * recorded instead of launching it. Results are checked as the string extras that MostrarActivity
 * later displays. Menu items, the rate dialog and the +1 button are each checked by the intent
 * they start.
 */
package com.peldatia.calculadora.edad.perruna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String APP = "com.peldatia.calculadora.edad.perruna";

    /**
     * JUnit creates a new instance for every test method, so each test gets a fresh activity.
     * setup() runs it through create, start and resume, so its views and action bar exist.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Types the fields, presses Calculate and returns the started intent, or null. */
    private Intent calculate(String anos, String meses) {
        ((EditText) activity.findViewById(R.id.txtanos)).setText(anos);
        ((EditText) activity.findViewById(R.id.txtmeses)).setText(meses);
        activity.findViewById(R.id.button1).performClick();
        // Each call takes the recorded intent off the shadow's queue, so it sees only what this
        // click started. It returns null when validation blocked the start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The numbers are compared as strings, so formatting counts: "25" would not match "25.0".
     */
    private static void assertResult(Intent intent, String hombre, String perro, String meta) {
        assertEquals(MostrarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(hombre, intent.getStringExtra("hombre"));
        assertEquals(perro, intent.getStringExtra("perro"));
        assertEquals(meta, intent.getStringExtra("meta"));
    }

    @Test
    public void mainScreenShowsTabsLabelAndBreeds() {
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(2, bar.getTabCount());
        assertEquals("Perro a humano", bar.getTabAt(0).getText());
        assertEquals("Humano a perro", bar.getTabAt(1).getText());
        assertEquals("Edad de tu perro", ((TextView) activity.findViewById(R.id.textView1)).getText());
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner1);
        assertEquals(20, spinner.getCount());
        assertEquals("Labrador Retriever", spinner.getSelectedItem());
    }

    @Test
    public void pickingBreedSetsPictureAndFactors() {
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(2);
        // The spinner's selection callback reaches the activity through the main looper, so the
        // looper is idled before the picture is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView picture = (ImageView) activity.findViewById(R.id.imgperro);
        assertEquals(R.drawable.c, shadowOf(picture.getDrawable()).getCreatedFromResId());

        Intent intent = calculate("3", "0");
        assertResult(intent, "26.9", "3", "8.9");
        // Spinner position 2 arrives as idperro 3, the 1-based index from which MostrarActivity
        // subtracts one.
        assertEquals(3, intent.getIntExtra("idperro", 0));
    }

    @Test
    public void dogToHumanOnBothSidesOfTwoYears() {
        // These cover both sides of the two-year point. 3 years 6 months must give dog age 3.5 and
        // human 32.8, and 1 year 0 months must give dog age 1 and human 12.5. The default breed
        // gives meta 12.3 in both.
        Intent intent = calculate("3", "6");
        assertResult(intent, "32.8", "3.5", "12.3");
        assertEquals(1, intent.getIntExtra("idperro", 0));
        assertResult(calculate("1", "0"), "12.5", "1", "12.3");
    }

    @Test
    public void humanToDogOnSecondTab() {
        // Selecting the second tab relabels the first field and reverses the direction, so the
        // years field now holds a human age and the months field may stay empty.
        activity.getSupportActionBar().getTabAt(1).select();
        assertEquals("Edad humana", ((TextView) activity.findViewById(R.id.textView1)).getText());
        assertResult(calculate("35", ""), "35", "3.9", "12.3");
        assertResult(calculate("10", ""), "10", "0.8", "12.3");
    }

    @Test
    public void inputChecks() {
        EditText anos = (EditText) activity.findViewById(R.id.txtanos);
        EditText meses = (EditText) activity.findViewById(R.id.txtmeses);
        // When both fields are empty, each gets its own error and nothing is started.
        assertNull(calculate("", ""));
        assertEquals(activity.getString(R.string.valanos), anos.getError());
        assertEquals(activity.getString(R.string.valmeses), meses.getError());

        // 13 months is rejected with a separate message, and the years error left by the previous
        // call is cleared.
        assertNull(calculate("1", "13"));
        assertNull(anos.getError());
        assertEquals(activity.getString(R.string.valmesesdoce), meses.getError());

        // A single empty field is allowed. 12 months alone gives the same result as 1 year, and 2
        // years alone gives human 25.
        assertResult(calculate("", "12"), "12.5", "1", "12.3");
        assertResult(calculate("2", ""), "25", "2", "12.3");
    }

    @Test
    public void shareOpensChooserWithLink() {
        // The click goes through the activity's options-menu handling. The chooser wraps a
        // plain-text send intent whose body ends with the store link for the package.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Compartir", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.cabecera_mail), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.cuerpo_mail)
                + "\nhttps://play.google.com/store/apps/details?id=" + APP,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherAppsSearchesTheMarket() {
        shadowOf(activity).clickMenuItem(R.id.otrasApp);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:SAMPLEPUB", intent.getDataString());
    }

    @Test
    public void rateDialogOnThirdLaunch() {
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The second launch shares the default preferences with the first in this test, and still
        // shows no dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After the third launch, the counter stored under identitytwo reads 4, and the dialog is
        // showing.
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(third).getInt("identitytwo", 0));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's handler runs through the main looper, so the looper is idled
        // before the started intent is read from the third activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + APP, intent.getDataString());
    }

    @Test
    public void plusOneButtonOpensAppUrl() {
        activity.findViewById(R.id.plus_one_standard_button).performClick();
        // The button starts its URL with startActivityForResult, so the result queue is read, and
        // the request code given to initialize must come back as 0.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("https://market.android.com/details?id=" + APP, started.intent.getDataString());
    }
}
