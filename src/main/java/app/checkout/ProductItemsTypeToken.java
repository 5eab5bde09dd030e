package app.checkout;

import java.util.ArrayList;

import model.Product;
import com.google.gson.reflect.TypeToken;

/**
 * This uses the same type argument as ProductListTypeToken, ArrayList<Product>, kept on the
 * generic superclass.
 */
public class ProductItemsTypeToken extends TypeToken<ArrayList<Product>> {}
