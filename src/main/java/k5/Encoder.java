package k5;

/** Turns an object into the uploader's wire format. */
public interface Encoder {
}
