// Stand-in for RelevantBox's in-app notification handler interface (shrunk name h_2; the
// RelevantBox SDK is not served here). It declares no members that the app calls.
package io.relevantbox.android.event.inappnotification;

public interface h_2 {
}
