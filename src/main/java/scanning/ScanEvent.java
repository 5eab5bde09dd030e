package scanning;

/** Posted on the EventBus after a barcode scan. */
public class ScanEvent {
}
