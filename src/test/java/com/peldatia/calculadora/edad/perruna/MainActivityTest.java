package com.peldatia.calculadora.edad.perruna;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void dogToHumanOpensResultScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtanos)).setText("3");
        ((EditText) activity.findViewById(R.id.txtmeses)).setText("6");
        activity.findViewById(R.id.button1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MostrarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("32.8", intent.getStringExtra("hombre"));
        assertEquals("3.5", intent.getStringExtra("perro"));
        assertEquals("12.3", intent.getStringExtra("meta"));
        assertEquals(1, intent.getIntExtra("idperro", 0));
    }
}
