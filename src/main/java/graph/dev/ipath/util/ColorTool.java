/*
 * Compares two colors channel by channel, ignoring alpha; rgb(100,50,0) and rgb(104,50,3) match
 * with tolerance 4 but not with 3.
 */
package graph.dev.ipath.util;

import android.graphics.Color;

public class ColorTool {
    // true when red, green and blue each differ by at most tolerance
    public boolean closeMatch(int color1, int color2, int tolerance) {
        return Math.abs(Color.red(color1) - Color.red(color2)) <= tolerance
                && Math.abs(Color.green(color1) - Color.green(color2)) <= tolerance
                && Math.abs(Color.blue(color1) - Color.blue(color2)) <= tolerance;
    }
}
