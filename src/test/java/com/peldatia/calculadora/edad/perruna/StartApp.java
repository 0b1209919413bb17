/*
 * Runs MainActivity through its full setup and prints each action bar tab. It then walks the
 * content view tree depth-first and prints one line per spinner, field, button and label. Nothing
 * is asserted, so the test fails only if startup throws.
 */
package com.peldatia.calculadora.edad.perruna;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does and prints what the main screen shows, a line a view. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.actionbarsherlock.app.ActionBar bar = activity.getSupportActionBar();
        for (int i = 0; i < bar.getTabCount(); i++) {
            System.out.println("tab: " + bar.getTabAt(i).getText());
        }
        // The walk starts at the content frame that holds the views set by setContentView.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private void print(View view) {
        // Spinner is checked first because it is itself a ViewGroup, and would otherwise be walked
        // as a container of children.
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            System.out.println("breed: " + spinner.getSelectedItem() + " (of " + spinner.getCount() + ")");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        } else if (view instanceof EditText) {
            System.out.println("field: " + ((EditText) view).getHint());
        } else if (view instanceof Button) {
            System.out.println("button: " + ((Button) view).getText());
        } else if (view instanceof TextView) {
            System.out.println("label: " + ((TextView) view).getText());
        }
    }
}
