package app.checkout;

import java.util.ArrayList;

import app.sizing.SizeChart;
import com.google.gson.reflect.TypeToken;

/**
 * This uses the same type argument as SizeChartListTypeToken, ArrayList<SizeChart>, kept on the
 * generic superclass.
 */
public class SizeChartItemsTypeToken extends TypeToken<ArrayList<SizeChart>> {
}
