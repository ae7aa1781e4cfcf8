/*
 * Shows the tutorials layout and nothing else; it has no logic of its own.
 */
package graph.dev.ipath;

import android.app.Activity;
import android.os.Bundle;

/*
Page telling how points are earned
*/
public class TutorialsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
    }
}
