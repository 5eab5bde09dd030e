package app.checkout;

import java.util.ArrayList;

import app.catalog.ProductModel;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing fixes ArrayList<ProductModel> as the type argument of the generic superclass.
 */
public class ProductListTypeToken extends TypeToken<ArrayList<ProductModel>> {}
