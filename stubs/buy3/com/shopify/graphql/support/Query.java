// Stand-in for the Buy SDK's GraphQL support class Query (com.shopify.graphql.support): writes query text.
package com.shopify.graphql.support;

public class Query {
    public final StringBuilder _queryBuilder;

    public Query(StringBuilder queryBuilder) {
        this._queryBuilder = queryBuilder;
    }

    /** Writes a field's name, after a comma unless a selection or list just opened. */
    public void startField(String field) {
        separate(_queryBuilder);
        _queryBuilder.append(field);
    }

    /** Opens "... on type{"; the caller closes the brace. */
    public void startInlineFragment(String type) {
        separate(_queryBuilder);
        _queryBuilder.append("... on ").append(type).append('{');
    }

    static void separate(StringBuilder sb) {
        char last = sb.length() == 0 ? '{' : sb.charAt(sb.length() - 1);
        if (last != '{' && last != ',' && last != '(') sb.append(',');
    }

    /** Writes a GraphQL string literal. */
    public static void appendQuotedString(StringBuilder sb, String value) {
        sb.append('"');
        for (char ch : value.toCharArray()) {
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch)); else sb.append(ch);
            }
        }
        sb.append('"');
    }

    @Override
    public String toString() {
        return _queryBuilder.toString();
    }
}
