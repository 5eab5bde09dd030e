package app.checkout;

import java.util.ArrayList;

import app.sizing.SizeChart;
import e6.a_2;

/**
 * This uses the same type argument as CollectionListTypeToken, ArrayList<SizeChart>, kept on the
 * generic superclass.
 */
public class CollectionItemsTypeToken extends a_2<ArrayList<SizeChart>> {
}
