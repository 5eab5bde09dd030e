/*
 * Checks that ErrorReporter.report, given a successful GraphCallResult whose GraphResponse carries
 * GraphQL errors and no data, records a Bugsnag event whose "Request Detail" section holds those
 * errors as a JSON string.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;

/** A failed Storefront call reaches the error reports (the Bugsnag stand-in) with what the server said. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @Test
    public void aGraphAnswerWithErrorsIsReportedByItsErrors() {
        // The data part is null, so the single error message is all that describes the outcome.
        GraphResponse<AbstractResponse> answer = new GraphResponse<>(null, List.of(new Error("Field prize does not exist on type Product")));
        ErrorReporter.report("query { product { prize } }", new GraphCallResult.Success<>(answer), "Shopify", "getProduct", null);

        List<Event> sent = Bugsnag.sentEvents();
        // Takes the last sent event, the one this report added.
        Object response = sent.get(sent.size() - 1).impl.metadata.sections.get("Request Detail").get("Response");
        assertEquals("\"[Field prize does not exist on type Product]\"", response); // the Gson JSON of the errors
    }
}
