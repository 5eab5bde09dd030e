package app.bundle.adapters;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import app.handlers.DataCallback;

import java.util.HashSet;


/**
 * The constructor argument is discarded, so all four constants behave the same.
 */
public final class TransportContextLoader implements EventStore.Function, Bundleable.Creator, DataCallback, com.shopify.buy3.b_2.r3_2, RequestQueue.RequestFilter {
    public static final TransportContextLoader TYPE_ONE = new TransportContextLoader(1);
    public static final TransportContextLoader TYPE_TWO = new TransportContextLoader(2);
    public static final TransportContextLoader TYPE_SIX = new TransportContextLoader(6);
    public static final TransportContextLoader TYPE_TEN = new TransportContextLoader(10);

    @Override
    public void deliver(boolean result, Object[] values) {
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase database = (SQLiteDatabase)input;
        // The join keeps only contexts that still have at least one event. distinct collapses the
        // one row per event into one row per context. The reader receives the columns in this
        // order.
        return EventStore.withCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), ContextListReader.INSTANCE);
    }

    @Override
    public boolean apply(Request request) {
        // Matches every request, so used as a Volley filter it selects all of them.
        return true;
    }

    @Override
    public void c(com.shopify.buy3.b_2.q3_2 query) {
        boolean noArguments;
        query.b("addresses");
        StringBuilder builder = query.a;
        HashSet set = new HashSet<>();
        // first is always 250, so the null branch never runs and the argument list is always
        // opened and closed.
        Integer first = 250;
        if (first != null) {
            noArguments = false;
            // The set is new on every call. Writing the same argument name twice throws instead of
            // producing a duplicate argument.
            if (!set.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            androidx.constraintlayout.core.state.WrappedText.append(builder, '(', "first", ':');
            query.a.append(first);
        } else {
            noArguments = true;
        }
        if (!noArguments) {
            // The closing parenthesis is written only when an argument list was opened.
            builder.append(')');
        }
        query.a.append('{');
        final StringBuilder nodeBuilder = query.a;
        nodeBuilder.append("edges");
        nodeBuilder.append('{');
        nodeBuilder.append("node");
        nodeBuilder.append('{');
        final com.shopify.buy3.b_2.o5_2 fields = new com.shopify.buy3.b_2.o5_2(nodeBuilder);
        fields.d();
        fields.b("formattedArea");
        fields.b("company");
        fields.b("address1");
        fields.b("countryCodeV2");
        androidx.constraintlayout.core.state.AddressQueryFields.add(fields, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.AddressQueryFields.add(fields, "zip", "firstName", "lastName", "name");
        fields.b("phone");
        // The three closers match node, edges and addresses, in that order. Dropping one leaves
        // the selection open.
        nodeBuilder.append('}');
        nodeBuilder.append('}');
        query.a.append('}');
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        boolean matchesType;
        // matchesType is true only when the stored int is 3. A missing key reads as -1 and so
        // gives false.
        if (bundle.getInt(Util.intToStringMaxRadix(0), -1) == 3) {
            matchesType = true;
        } else {
            matchesType = false;
        }
        Assertions.checkArgument(matchesType);
        // The second boolean is read only when the first is true. Otherwise the no-argument
        // constructor is used.
        if (bundle.getBoolean(Util.intToStringMaxRadix(1), false)) {
            return new ThumbRating(bundle.getBoolean(Util.intToStringMaxRadix(2), false));
        }
        return new ThumbRating();
    }

    public TransportContextLoader(int type) {
    }
}
