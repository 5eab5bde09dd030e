package app.checkout;

import java.util.ArrayList;

import app.sizing.SizeChart;
import e6.a_2;

/**
 * The subclass records ArrayList<SizeChart> as its generic superclass type argument, which is
 * readable at runtime.
 */
public class CollectionListTypeToken extends a_2<ArrayList<SizeChart>> {
}
