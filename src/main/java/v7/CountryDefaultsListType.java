package v7;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** The Gson type of a list of country currency defaults. */
public class CountryDefaultsListType {
    public final Type type = new TypeToken<ArrayList<CountryCurrencyDefault>>() {
    }.getType();
}
