/*
 * Launches MostrarActivity directly with a hand-built intent and checks the formatted text of each
 * label.
 */
package com.peldatia.calculadora.edad.perruna;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MostrarActivityTest {

    @Test
    public void showsExtrasAndBreed() {
        // The ages go in as strings because MostrarActivity reads them with getStringExtra.
        // idperro 3 selects the third entry of razas.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MostrarActivity.class)
                .putExtra("hombre", "26.9").putExtra("perro", "3").putExtra("meta", "8.9")
                .putExtra("idperro", Integer.valueOf(3));
        MostrarActivity activity = Robolectric.buildActivity(MostrarActivity.class, intent).setup().get();
        assertEquals("Raza: Bulldog Inglés", text(activity, R.id.txtraza));
        assertEquals("Edad humana: 26.9 años", text(activity, R.id.txthombre));
        assertEquals("Edad perruna: 3 años", text(activity, R.id.txtperro));
        assertEquals("Esperanza de vida: 8.9 años", text(activity, R.id.txtmeta));
    }

    private static String text(MostrarActivity activity, int id) {
        // toString is needed because getText returns a CharSequence, and a spanned CharSequence
        // never equals the expected String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
