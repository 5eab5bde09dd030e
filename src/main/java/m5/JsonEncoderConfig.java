package m5;

/** The JSON encoder of the log uploader, with its layout options. */
public final class JsonEncoderConfig implements k5.Encoder {
    public final EncoderOptions options;

    public JsonEncoderConfig(EncoderOptions options) {
        this.options = options;
    }
}
