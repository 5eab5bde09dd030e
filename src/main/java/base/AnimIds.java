/*
 * Copies four slide animation resource ids from R.anim into constants under the base package.
 */
package base;

import com.belrito.base.R;

/** The app's animation ids (R.anim). */
public final class AnimIds {
    /**
     * Private, so the holder is never instantiated.
     */
    private AnimIds() {
    }

    public static final int slide_in_left = R.anim.slide_in_left;
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_left = R.anim.slide_out_left;
    public static final int slide_out_right = R.anim.slide_out_right;
}
