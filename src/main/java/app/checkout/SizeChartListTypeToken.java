/*
 * Captures ArrayList<SizeChart> as a Gson type for reading a list of size charts.
 */
package app.checkout;

import java.util.ArrayList;

import app.sizing.SizeChart;
import com.google.gson.reflect.TypeToken;

public class SizeChartListTypeToken extends TypeToken<ArrayList<SizeChart>> {
}
