/*
 * Shared constant adapters load transport contexts from SQLite, write a customer addresses GraphQL
 * fragment and rebuild a ThumbRating from a Bundle. They also serve as a no-op delivery callback
 * and a request filter that accepts everything. The database query lists only contexts referenced
 * by events, and the rows are turned into the result by ContextListReader. The query writer
 * appends argument, brace and field text directly into the customer query's shared StringBuilder.
 * The constructor discards its argument, so the instances carry no state.
 */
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

import com.shopify.buy3.Storefront;

public final class TransportContextLoader implements EventStore.Function, Bundleable.Creator, DataCallback, Storefront.CustomerQueryDefinition, RequestQueue.RequestFilter {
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
        // The join with DISTINCT returns each transport context once, no matter how many events
        // point at it; contexts with no events are left out.
        return EventStore.withCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), ContextListReader.INSTANCE);
    }

    @Override
    public boolean apply(Request request) {
        // Accepts every request, so a filtered operation applies to the whole queue.
        return true;
    }

    @Override
    public void define(Storefront.CustomerQuery query) {
        boolean noArguments;
        query.startField("addresses");
        StringBuilder builder = query._queryBuilder;
        // The set records argument names so that a repeated name throws. The closing parenthesis
        // is written only when at least one argument was written, so the list here carries first
        // set to 250.
        HashSet set = new HashSet<>();
        Integer first = 250;
        if (first != null) {
            noArguments = false;
            if (!set.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            androidx.constraintlayout.core.state.WrappedText.append(builder, '(', "first", ':');
            query._queryBuilder.append(first);
        } else {
            noArguments = true;
        }
        if (!noArguments) {
            builder.append(')');
        }
        // Three braces are opened here: for addresses, edges and node. The three closing appends
        // at the end must match them, or the query text is unbalanced.
        query._queryBuilder.append('{');
        final StringBuilder nodeBuilder = query._queryBuilder;
        nodeBuilder.append("edges");
        nodeBuilder.append('{');
        nodeBuilder.append("node");
        nodeBuilder.append('{');
        // The address fields are written through this MailingAddressQuery, which wraps the same
        // builder and so places them inside node.
        final Storefront.MailingAddressQuery fields = new Storefront.MailingAddressQuery(nodeBuilder);
        fields.id();
        fields.startField("formattedArea");
        fields.startField("company");
        fields.startField("address1");
        fields.startField("countryCodeV2");
        androidx.constraintlayout.core.state.AddressQueryFields.add(fields, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.AddressQueryFields.add(fields, "zip", "firstName", "lastName", "name");
        fields.startField("phone");
        nodeBuilder.append('}');
        nodeBuilder.append('}');
        query._queryBuilder.append('}');
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        boolean matchesType;
        // Only rating type 3 is accepted. A missing key reads as -1, and any other value makes
        // Assertions.checkArgument throw IllegalArgumentException.
        if (bundle.getInt(Util.intToStringMaxRadix(0), -1) == 3) {
            matchesType = true;
        } else {
            matchesType = false;
        }
        Assertions.checkArgument(matchesType);
        // Key 1 says whether a rating was given: if it is false or absent, the result is an
        // unrated ThumbRating. Otherwise key 2 gives the thumbs-up flag, which defaults to false.
        if (bundle.getBoolean(Util.intToStringMaxRadix(1), false)) {
            return new ThumbRating(bundle.getBoolean(Util.intToStringMaxRadix(2), false));
        }
        return new ThumbRating();
    }

    /**
     * The type argument is ignored, so all four constants behave identically.
     */
    public TransportContextLoader(int type) {
    }
}
