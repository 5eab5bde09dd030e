package helpers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.ThemeConfigDTO;
import com.belrito.base.model.Media;
import models.MenuItem;
import models.Settings;
import models.Theme;

/**
 * Maps the backend's start data onto the app's stored models. Fields are matched by their JSON
 * names, so a model takes every value whose name it shares with the backend object.
 */
public final class StartDataMapper {
    private static final Gson GSON = new Gson();

    private StartDataMapper() {
    }

    public static MenuItem mapMenuItem(MenuDtoV2 menu) {
        return GSON.fromJson(GSON.toJsonTree(menu), MenuItem.class);
    }

    /**
     * A backend media object as the stored media: its address ("url", else "src") and type; null
     * without an address.
     */
    public static Media mapMedia(Object media) {
        JsonElement tree = GSON.toJsonTree(media);
        if (!tree.isJsonObject()) {
            return null;
        }
        JsonObject object = tree.getAsJsonObject();
        JsonElement url = object.has("url") ? object.get("url") : object.get("src");
        if (url == null || url.isJsonNull()) {
            return null;
        }
        JsonElement type = object.get("type");
        return new Media(url.getAsString(), type != null && !type.isJsonNull() ? type.getAsString() : null);
    }

    /**
     * The theme of the app appId.
     */
    public static Theme mapTheme(ThemeConfigDTO theme, String appId) {
        JsonObject object = GSON.toJsonTree(theme).getAsJsonObject();
        object.addProperty("appId", appId);
        return GSON.fromJson(object, Theme.class);
    }

    /**
     * The app's feature settings from the initial data's settings object.
     */
    public static Settings mapSettings(Object settings) {
        return GSON.fromJson(GSON.toJsonTree(settings), Settings.class);
    }

    public static AuthenticateDto createAuthenticateDto(String shopId, AuthenticateDto.EnvironmentEnum environment, String deviceId) {
        JsonObject object = new JsonObject();
        object.addProperty("shopId", shopId);
        object.add("environment", GSON.toJsonTree(environment));
        object.addProperty("deviceId", deviceId);
        // The push token goes with the authentication when the messaging client holds one.
        com.google.android.gms.tasks.Task<String> pushToken = com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken();
        if (pushToken.isSuccessful()) {
            object.addProperty("pushToken", pushToken.getResult());
        }
        return GSON.fromJson(object, AuthenticateDto.class);
    }
}
