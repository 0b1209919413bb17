/*
 * Turns an age entered in years and months into its equivalent on the other scale, using per-breed
 * rates, and hands the result to MostrarActivity. Choosing a breed in the spinner runs
 * calcular_variables, which sets the picture and three rate fields. Tapping the button checks the
 * inputs, stores the combined age in total_anos_meses and calls calcular_totales, which reads
 * those shared fields plus validatab, set by the tab listener, to pick the formula's direction.
 * The activity also counts launches in shared preferences to offer a rating dialog, connects a
 * PlusClient between onStart and onStop, and offers share and store-search menu items.
 */
package com.peldatia.calculadora.edad.perruna;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;

import java.text.DecimalFormat;

/**
 * Acts as its own tab, sensor and Play services listener so the callbacks below can reach the
 * shared fields directly; the tab listener and the PlusClient callbacks are wired up in onCreate.
 */
public class MainActivity extends SherlockActivity implements ActionBar.TabListener,
        SensorEventListener, GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener {

    /**
     * Parsed months and years, the breed's three rates and the results; the listeners write them
     * and calcular_totales reads them, so they carry state from a breed selection to a later
     * button tap.
     */
    float meses_valor;
    float anos_valor;
    float antes_dos;
    float anos_vida;
    float despues_dos;
    float total_perro;
    float total_humano;
    float total_anos_meses;
    /**
     * Position of the selected tab: 0 runs the forward formula in calcular_totales, any other
     * value the inverse one.
     */
    Integer validatab;
    EditText meses, anos;
    TextView textView1;
    Button btncalcular;
    private Spinner razas;
    ImageView imgperro;
    /**
     * Breed number counted from 1, matching the cases in calcular_variables and sent to
     * MostrarActivity as the idperro extra.
     */
    private Integer idperro = 0;
    private SharedPreferences prefs;

    private PlusClient mPlusClient;
    private PlusOneButton mPlusOneStandardButton;

    private static final int PLUS_ONE_REQUEST_CODE = 0;
    /**
     * Page given to the +1 button on every resume; the share menu builds its own store link.
     */
    private static final String URL = "https://market.android.com/details?id=com.peldatia.calculadora.edad.perruna";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Default preferences hold the launch counter that is read at the end of onCreate.
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        
        // G+
        mPlusClient = new PlusClient.Builder(this, this, this).clearScopes().build();
        mPlusOneStandardButton = (PlusOneButton) findViewById(R.id.plus_one_standard_button);
                
        // Starts on the forward direction, matching the first tab added below.
        validatab = 0;
        textView1 = (TextView) findViewById(R.id.textView1);
        razas = (Spinner) findViewById(R.id.spinner1);
        imgperro = (ImageView) findViewById(R.id.imgperro);
        anos = (EditText) findViewById(R.id.txtanos);
        meses = (EditText) findViewById(R.id.txtmeses);
        btncalcular = (Button) findViewById(R.id.button1);
        // Stays on the first breed until the spinner reports a selection.
        idperro = 1;

        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.razas, android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        razas.setAdapter(adapter);
        razas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // Spinner positions count from 0, so position 0 becomes breed 1; the rates must be
                // refreshed here because calcular_totales only reads the stored fields.
                idperro = position + 1;
                calcular_variables(idperro);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btncalcular.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Old errors are cleared first so that a valid retry leaves no stale message on
                // either field.
                anos.setError(null);
                meses.setError(null);

                // The input is rejected only when both fields are empty; a single empty field
                // counts as 0 below.
                if (TextUtils.isEmpty(anos.getText().toString())
                        && TextUtils.isEmpty(meses.getText().toString())) {
                    anos.setError(getString(R.string.valanos));
                    meses.setError(getString(R.string.valmeses));
                } else {
                    if (!TextUtils.isEmpty(meses.getText().toString())) {
                        // Months up to 12 are accepted, so 12 months adds one whole year; 13 or
                        // more shows an error and returns without computing anything.
                        if (Integer.valueOf(meses.getText().toString()) >= 13) {
                            meses.setError(getString(R.string.valmesesdoce));
                            return;
                        } else {
                            meses_valor = Integer.valueOf(meses
                                    .getText().toString());
                        }
                    } else {
                        meses_valor = 0;
                    }

                    if (!TextUtils.isEmpty(anos.getText().toString())) {
                        // Years have no upper bound check, unlike months.
                        anos_valor = Integer.valueOf(anos.getText()
                                .toString());
                    } else {
                        anos_valor = 0;
                    }

                    // Months become a fraction of a year: 3 years and 6 months gives 3 + 6/12 =
                    // 3.5.
                    total_anos_meses = anos_valor + (meses_valor / 12);
                    calcular_totales();
                }
            }
        });

        ActionBar actionBar = getSupportActionBar();

        // Set the navigation mode to tabs
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Add the two tabs, with this activity as their TabListener
        ActionBar.Tab tab = actionBar.newTab();
        tab.setText(getString(R.string.tab1));
        tab.setTabListener(this);
        actionBar.addTab(tab);

        tab = actionBar.newTab();
        tab.setText(R.string.tab2);
        tab.setTabListener(this);
        actionBar.addTab(tab);

        // Count the launches and ask for a rating on the 3rd and 10th
        int num = prefs.getInt("identitytwo", 1);
        // The stored value defaults to 1, so the first launch reads 1 and saves 2; the counter
        // keeps growing after each launch, so each of the two prompts appears once.
        if (num == 3 || num == 10)
            openRateDialog();
        num = num + 1;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("identitytwo", num);
        // commit writes synchronously, so the new count is stored before onCreate goes on.
        editor.commit();
    }

    /**
     * Sets the breed picture and three rates for breed numbers 1 to 20: antes_dos is the factor
     * per year for the first two years, despues_dos the factor per year after that, and anos_vida
     * is only passed on as the meta extra. Any other number falls to the default branch, which
     * repeats breed 1.
     */
    public void calcular_variables(Integer id) {
        switch (id) {
        case 1:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.a));
            antes_dos = (float) 12.5;
            despues_dos = (float) 5.2;
            anos_vida = (float) 12.3;
            break;
        case 2:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.b));
            antes_dos = (float) 12.5;
            despues_dos = (float) 4.47;
            anos_vida = (float) 14.0;
            break;
        case 3:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.c));
            antes_dos = (float) 9;
            despues_dos = (float) 8.9;
            anos_vida = (float) 8.9;
            break;
        case 4:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.d));
            antes_dos = (float) 10.5;
            despues_dos = (float) 13.4;
            anos_vida = (float) 6.29;
            break;
        case 5:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.e));
            antes_dos = (float) 12.5;
            despues_dos = (float) 7.65;
            anos_vida = (float) 9;
            break;
        case 6:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.f));
            antes_dos = (float) 12.5;
            despues_dos = (float) 4.89;
            anos_vida = (float) 13;
            break;
        case 7:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.g));
            antes_dos = (float) 12.5;
            despues_dos = (float) 5.55;
            anos_vida = (float) 11.66;
            break;
        case 8:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.h));
            antes_dos = (float) 12.5;
            despues_dos = (float) 4.32;
            anos_vida = (float) 14.4;
            break;
        case 9:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.i));
            antes_dos = (float) 10.5;
            despues_dos = (float) 5.75;
            anos_vida = (float) 12.04;
            break;
        case 10:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.j));
            antes_dos = (float) 10.5;
            despues_dos = (float) 5.74;
            anos_vida = (float) 12.04;
            break;
        case 11:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.k));
            antes_dos = (float) 12.5;
            despues_dos = (float) 4.49;
            anos_vida = (float) 13.95;
            break;
        case 12:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.l));
            antes_dos = (float) 9;
            despues_dos = (float) 7.84;
            anos_vida = (float) 9.72;
            break;
        case 13:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.m));
            antes_dos = (float) 12.5;
            despues_dos = (float) 5.95;
            anos_vida = (float) 11;
            break;
        case 14:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.n));
            antes_dos = (float) 12.5;
            despues_dos = (float) 5.5;
            anos_vida = (float) 11.85;
            break;
        case 15:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.o));
            antes_dos = (float) 12.5;
            despues_dos = (float) 4.78;
            anos_vida = (float) 13.5;
            break;
        case 16:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.p));
            antes_dos = (float) 10.5;
            despues_dos = (float) 5.47;
            anos_vida = (float) 12.6;
            break;
        case 17:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.q));
            antes_dos = (float) 10.5;
            despues_dos = (float) 5.33;
            anos_vida = (float) 12.4;
            break;
        case 18:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.r));
            antes_dos = (float) 10.5;
            despues_dos = (float) 5.47;
            anos_vida = (float) 11.3;
            break;
        case 19:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.s));
            antes_dos = (float) 12.5;
            despues_dos = (float) 4.97;
            anos_vida = (float) 12.9;
            break;
        case 20:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.t));
            antes_dos = (float) 12.5;
            despues_dos = (float) 5.47;
            anos_vida = (float) 12.9;
            break;
        default:
            imgperro.setImageDrawable(getResources().getDrawable(R.drawable.a));
            antes_dos = (float) 12.5;
            despues_dos = (float) 5.2;
            anos_vida = (float) 12.3;
            break;
        }
    }

    /**
     * Converts total_anos_meses in the direction of the selected tab and opens MostrarActivity.
     * Whatever the direction, "hombre" always carries the human-side figure and "perro" the
     * dog-side figure, so the input and total_perro swap places between the two branches.
     */
    public void calcular_totales() {

        String hombre;
        String perro;
        String meta;

        // Piecewise linear scale: below 2 the input is multiplied by antes_dos; from 2 on, the
        // first two years count 2 * antes_dos and each further year despues_dos. With breed 1, an
        // input of 3 gives 2 * 12.5 + 1 * 5.2 = 30.2.
        if (validatab == 0) {

            if (total_anos_meses < 2) {
                total_perro = total_anos_meses * antes_dos;
            } else {
                total_perro = (antes_dos * 2)
                        + (total_anos_meses - 2) * despues_dos;
            }

            // The #.# pattern keeps at most one decimal and drops a trailing zero, so 30.2 stays
            // 30.2 and 25.0 becomes 25.
            final DecimalFormat df = new DecimalFormat("#.#");
            hombre = df.format(total_perro);
            perro = df.format(total_anos_meses);
            meta = df.format(anos_vida);
        } else {

            // Inverse of the forward formula, with the break point 2 * antes_dos mapping back to
            // 2. With breed 1, 30.2 / 12.5 = 2.416 > 2, so (30.2 - 25) / 5.2 + 2 = 3, undoing the
            // example above; an input of 20 stays below the break point and gives 20 / 12.5 = 1.6.
            if ((total_anos_meses / antes_dos) > 2) {
                total_perro = ((total_anos_meses - antes_dos * 2) / despues_dos) + 2;
            } else {
                total_perro = total_anos_meses / antes_dos;
            }

            final DecimalFormat df = new DecimalFormat("#.#");
            hombre = df.format(total_anos_meses);
            perro = df.format(total_perro);
            meta = df.format(anos_vida);
        }
        // Every value travels as a formatted string except idperro, which is put as an Integer
        // extra.
        Intent intenta = new Intent(MainActivity.this, MostrarActivity.class);
        intenta.putExtra("hombre", hombre);
        intenta.putExtra("perro", perro);
        intenta.putExtra("meta", meta);
        intenta.putExtra("idperro", idperro);
        startActivity(intenta);

    }

    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

        // Stores the position for calcular_totales and swaps the label above the inputs to match
        // the direction.
        validatab = tab.getPosition();
        if (validatab == 0) {
            textView1.setText(getString(R.string.edadperro));
        } else {
            textView1.setText(getString(R.string.edadhumano));
        }
    }

    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * Required by SensorEventListener; both sensor callbacks are empty, and no sensor is
     * registered in this class.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the connect in onStart, so the client is connected only between start and
        // stop.
        mPlusClient.disconnect();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Refresh the state of the +1 button each time the activity resumes.
        mPlusOneStandardButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here lets the empty callbacks below receive the result.
        mPlusClient.connect();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.main, menu);
        // Returns the base class result after the menu resource is inflated into the given menu.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends plain text through a chooser, so the user picks the app that shares it.
     */
    public void share(String subject, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        case R.id.share:
            // The body gets the store link on its own line after the localized text.
            String mensaje = "https://play.google.com/store/apps/details?id=com.peldatia.calculadora.edad.perruna";

            share(getString(R.string.cabecera_mail), getString(R.string.cuerpo_mail) + "\n" + mensaje);
            break;
        case R.id.otrasApp:
            // Any exception from starting the market search, for example when nothing handles the
            // market scheme, is caught and ignored, so the tap just does nothing.
            try {
                startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:SAMPLEPUB")));
            } catch (Exception e) {
            }
            break;

        }
        // Every item, including the ones handled above, is also passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers to open the app's store page. Yes uses the same catch-and-ignore guard as the menu,
     * and No only closes the dialog.
     */
    private void openRateDialog() {
        AlertDialog.Builder rateDialog = new AlertDialog.Builder(this);
        rateDialog.setTitle(" ");
        rateDialog.setMessage("Rate Application");
        rateDialog.setIcon(getResources().getDrawable(R.drawable.estrellas));
        rateDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(
                                    android.content.Intent.ACTION_VIEW, Uri
                                            .parse("market://details?id=com.peldatia.calculadora.edad.perruna")));
                        } catch (Exception e) {
                        }

                    }
                });

        rateDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        rateDialog.show();
    }

    /**
     * Connection callbacks for mPlusClient; all three are empty, so connecting, disconnecting or
     * failing changes nothing on screen.
     */
    public void onConnected(Bundle connectionHint) {
    }

    public void onDisconnected() {
    }

    public void onConnectionFailed(ConnectionResult result) {
    }
}
