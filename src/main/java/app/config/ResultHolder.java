package app.config;

/** Something that carries a loaded result to hand on. */
public interface ResultHolder {
    Object getResult();
}
