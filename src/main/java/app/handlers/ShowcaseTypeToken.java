package app.handlers;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import io.swagger.client.model.ShowcaseItemDto;

/**
 * The list type of the cached showcase JSON (prefs "showcaseJson"), for Gson.
 */
public final class ShowcaseTypeToken {
    public final Type type = new TypeToken<List<ShowcaseItemDto>>() {
    }.getType();

    public ShowcaseTypeToken(AppStartManager manager) {
    }
}
