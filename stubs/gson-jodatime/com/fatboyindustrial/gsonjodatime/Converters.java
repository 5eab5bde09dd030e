// Stand-in for gson-jodatime's Converters (not served here): the Joda types the converters are
// registered for.
package com.fatboyindustrial.gsonjodatime;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

public final class Converters {
    public static final Type DATE_TIME_TYPE = DateTime.class;

    private Converters() {
    }
}
