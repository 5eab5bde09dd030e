package app.checkout;

import java.util.ArrayList;

import model.Product;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing fixes ArrayList<Product> as the type argument of the generic superclass.
 */
public class ProductListTypeToken extends TypeToken<ArrayList<Product>> {}
