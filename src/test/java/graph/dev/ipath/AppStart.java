/*
 * Renders MainActivity once and dumps it. printTexts walks the decor view depth first and prints
 * each visible, non-empty TextView. The decor view is then drawn into a bitmap of its own size and
 * saved as a PNG.
 */
package graph.dev.ipath;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start (not a test: run alone with -Dtest=AppStart): with the backend stand-in
 * running, builds MainActivity on a device whose location is known, prints the texts that the
 * screen shows and writes the window's picture to target/main-activity.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        View window = activity.getWindow().getDecorView();
        System.out.println("== MainActivity shows:");
        printTexts(window);
        // Width and height come from the layout that setup performed, so the bitmap matches the
        // window.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/main-activity.png")) {
            // PNG is lossless, so the quality 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/main-activity.png (" + window.getWidth() + "x" + window.getHeight() + ")");
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
