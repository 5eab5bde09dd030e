package app.checkout;

import java.util.ArrayList;

import app.sizing.SizeChart;
import com.google.gson.reflect.TypeToken;

/**
 * This uses the same type argument as CollectionListTypeToken, ArrayList<SizeChart>, kept on the
 * generic superclass.
 */
public class CollectionItemsTypeToken extends TypeToken<ArrayList<SizeChart>> {
}
