/*
 * Small working replacement for FancyButtons' FancyButton (not served): a plain button.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {
    /**
     * The library's own attributes, such as its icon and radius, are not read here; only Button's
     * are.
     */
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
