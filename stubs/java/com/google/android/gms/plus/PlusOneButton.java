// Stand-in for Google Play Services (not served; a sign-in service): a "+1" button that opens the URL.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A click opens the given URL with startActivityForResult and that request code, where the real
 * button runs the +1 flow.
 */
public class PlusOneButton extends Button {

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    public void initialize(final String url, final int requestCode) {
        setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ((Activity) getContext()).startActivityForResult(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
            }
        });
    }
}
