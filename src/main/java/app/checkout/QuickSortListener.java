package app.checkout;

/** Told that the quick sort choice changed; true when the quick sort bar itself was tapped. */
public interface QuickSortListener {
    void onQuickSortChanged(boolean fromQuickSort);
}
