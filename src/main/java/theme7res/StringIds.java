/*
 * Copies ten R.string ids into static int constants, each named exactly as the resource it reads.
 * theme.StringIds, res.StringIds and themeres.StringIds share the simple name, so using two needs
 * qualified names.
 */
package theme7res;

import com.belrito.base.R;

/** The app's string ids (R.string). */
public final class StringIds {
    private StringIds() {
    }

    /**
     * The constant's spelling matches R.string.empty_page_buton_title_start_browsing; renaming the
     * constant alone breaks its callers but leaves the resource as it is.
     */
    public static final int empty_page_buton_title_start_browsing = R.string.empty_page_buton_title_start_browsing;
    public static final int empty_page_message_favorites = R.string.empty_page_message_favorites;
    /**
     * empty_page_message_no_items_in has no matching title id in this class.
     */
    public static final int empty_page_message_no_items_in = R.string.empty_page_message_no_items_in;
    public static final int empty_page_message_recently_viewed = R.string.empty_page_message_recently_viewed;
    public static final int empty_page_message_search = R.string.empty_page_message_search;
    public static final int empty_page_title_favorites = R.string.empty_page_title_favorites;
    public static final int empty_page_title_recently_viewed = R.string.empty_page_title_recently_viewed;
    public static final int empty_page_title_search_no_result = R.string.empty_page_title_search_no_result;
    public static final int search_filter_search_button = R.string.search_filter_search_button;
    public static final int search_no_result_text_suggestion = R.string.search_no_result_text_suggestion;
}
