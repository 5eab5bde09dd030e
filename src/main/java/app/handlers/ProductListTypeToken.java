/*
 * The subclass keeps the ArrayList of model.Product type argument available to Gson at runtime.
 */
package app.handlers;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public class ProductListTypeToken extends TypeToken<ArrayList<model.Product>> {
}
