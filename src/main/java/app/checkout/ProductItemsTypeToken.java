package app.checkout;

import java.util.ArrayList;

import app.catalog.ProductModel;
import e6.a_2;

/**
 * This uses the same type argument as ProductListTypeToken, ArrayList<ProductModel>, kept on the
 * generic superclass.
 */
public class ProductItemsTypeToken extends a_2<ArrayList<ProductModel>> {}
