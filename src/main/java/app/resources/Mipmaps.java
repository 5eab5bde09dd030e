package app.resources;

import com.belrito.base.R;

/** The app's mipmap ids (R.mipmap). */
public final class Mipmaps {
    private Mipmaps() {
    }

    public static final int ic_launcher = R.mipmap.ic_launcher;
}
