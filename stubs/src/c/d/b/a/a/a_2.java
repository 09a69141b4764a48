package c.d.b.a.a;

import android.graphics.drawable.ColorDrawable;

/**
 * Stand-in for the Google native ad template's style, under the name the code uses: only the main
 * background colour (q) that Drawer_Activity sets.
 */
public class a_2 {
    public ColorDrawable q;
}
