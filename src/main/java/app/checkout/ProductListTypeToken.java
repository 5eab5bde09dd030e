package app.checkout;

import java.util.ArrayList;

import app.catalog.ProductModel;
import e6.a_2;

/**
 * Subclassing fixes ArrayList<ProductModel> as the type argument of the generic superclass.
 */
public class ProductListTypeToken extends a_2<ArrayList<ProductModel>> {}
