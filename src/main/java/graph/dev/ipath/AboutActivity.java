/*
 * Shows the about page. It loads a calligraphy font from the app assets and applies it to the
 * title. It also makes the website, privacy and terms text views respond to taps on their links.
 */
package graph.dev.ipath;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/lucida_calligraphy_italic.ttf");
        TextView tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(tf);

        TextView textMeta = (TextView) findViewById(R.id.website);
        // LinkMovementMethod lets a tap on a link inside the text be followed; without it the
        // linked text is shown but does nothing when tapped.
        textMeta.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textMeta1 = (TextView) findViewById(R.id.privlink);
        textMeta1.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textMeta2 = (TextView) findViewById(R.id.termlink);
        textMeta2.setMovementMethod(LinkMovementMethod.getInstance());

    }


}
