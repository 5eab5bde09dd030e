/*
 * Implements h_2 without adding members. The constructor ignores its application argument.
 */
package app.net;

import com.belrito.BelritoApplication;

import io.relevantbox.android.event.inappnotification.h_2;

public class InAppNotificationHandler implements h_2 {
    public InAppNotificationHandler(BelritoApplication belritoApplication) {
    }
}
