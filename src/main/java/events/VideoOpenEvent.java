package events;

import java.io.Serializable;

/** Posted on the EventBus to play a product video full screen from the given position. */
public class VideoOpenEvent {
    public final Serializable media;
    public final long position;

    public VideoOpenEvent(Serializable media, long position) {
        this.media = media;
        this.position = position;
    }
}
