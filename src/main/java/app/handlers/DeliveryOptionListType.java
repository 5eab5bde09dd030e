package app.handlers;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The Gson type of the delivery options list: each option's fields by name (handle, title, price...). */
public final class DeliveryOptionListType {
    public final Type type = new TypeToken<ArrayList<LinkedHashMap<String, Object>>>() {
    }.getType();
}
