package io.swagger.client.model;

import java.util.List;
import java.util.Map;

/**
 * Initial data of a start: the application, shop, theme, menus and the integration settings.
 */
public class InitialDataConfigDto {
    private ApplicationConfigInitialDataDto application;
    private Map<String, Object> settings;
    private List<MenuDtoV2> menus;
    private ShopConfigDTO shop;
    private ThemeConfigDTO theme;

    public ApplicationConfigInitialDataDto a() {
        return application;
    }

    public Map<String, Object> c() {
        return settings;
    }

    public List<MenuDtoV2> d() {
        return menus;
    }

    public ShopConfigDTO f() {
        return shop;
    }

    public ThemeConfigDTO g() {
        return theme;
    }
}
