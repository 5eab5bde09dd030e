package app.handlers;

import io.swagger.client.model.ShowcaseItemDto;

import java.util.ArrayList;

/**
 * Fixes the TypeToken type argument to ArrayList<ShowcaseItemDto> (the showcases saved by an
 * earlier start) and adds no members; the constructor argument is not kept.
 */
public class SavedShowcasesTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ShowcaseItemDto>> {
    public SavedShowcasesTypeToken(AppStartManager appStartManager) {
    }
}
