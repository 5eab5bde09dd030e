package app.handlers;

import static org.junit.Assert.assertEquals;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A failed Storefront call reaches the error reports (the Bugsnag stand-in) with what the server said. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @Test
    public void aGraphAnswerWithErrorsIsReportedByItsErrors() {
        p8.g_2<s8.a_2> answer = new p8.g_2<>(null, List.of(new s8.d_2("Field prize does not exist on type Product")));
        ErrorReporter.report("query { product { prize } }", new p8.b_2.b_3<>(answer), "Shopify", "getProduct", null);

        List<Event> sent = Bugsnag.sentEvents();
        Object response = sent.get(sent.size() - 1).impl.metadata.sections.get("Request Detail").get("Response");
        assertEquals("\"[Field prize does not exist on type Product]\"", response); // the Gson JSON of the errors
    }
}
