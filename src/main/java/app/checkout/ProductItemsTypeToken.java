package app.checkout;

import java.util.ArrayList;

import app.catalog.ProductModel;
import com.google.gson.reflect.TypeToken;

/**
 * This uses the same type argument as ProductListTypeToken, ArrayList<ProductModel>, kept on the
 * generic superclass.
 */
public class ProductItemsTypeToken extends TypeToken<ArrayList<ProductModel>> {}
