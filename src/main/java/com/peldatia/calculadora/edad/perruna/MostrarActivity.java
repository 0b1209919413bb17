/*
 * Fills four labels from the launching intent: the breed name taken from the razas string array by
 * the 1-based idperro extra, and the hombre, perro and meta string extras, each put into its
 * format string.
 */
package com.peldatia.calculadora.edad.perruna;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Result screen: shows the ages and life expectancy sent by MainActivity, and the breed of the
 * 1-based "idperro".
 */
public class MostrarActivity extends SherlockActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mostrar);

        Intent intent = getIntent();
        // idperro defaults to 1, so a missing extra shows the first breed. Values outside 1 to
        // razas.length throw ArrayIndexOutOfBoundsException, because one is subtracted before
        // indexing.
        String[] razas = getResources().getStringArray(R.array.razas);
        ((TextView) findViewById(R.id.txtraza)).setText(getString(R.string.raza,
                razas[intent.getIntExtra("idperro", 1) - 1]));
        ((TextView) findViewById(R.id.txthombre)).setText(getString(R.string.hombre,
                intent.getStringExtra("hombre")));
        ((TextView) findViewById(R.id.txtperro)).setText(getString(R.string.perro,
                intent.getStringExtra("perro")));
        ((TextView) findViewById(R.id.txtmeta)).setText(getString(R.string.meta,
                intent.getStringExtra("meta")));
    }
}
