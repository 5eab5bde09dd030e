package io.swagger.client.model;

import java.util.List;
import java.util.Map;

import v7.Integration;

/**
 * Initial data of a start: the application, shop, theme, menus, the integration settings, the shop's integrations and the platform's collections.
 */
public class InitialDataConfigDto {
    private ApplicationConfigInitialDataDto application;
    private Map<String, Object> settings;
    private List<MenuDtoV2> menus;
    private ShopConfigDTO shop;
    private ThemeConfigDTO theme;
    private List<Integration> integrations;
    private List<CategoryDto> categories;

    public ApplicationConfigInitialDataDto getApplication() {
        return application;
    }

    /** The shop's integrations (id, configuration entries), stored as they come. */
    public List<Integration> getIntegrations() {
        return integrations;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public List<MenuDtoV2> getMenus() {
        return menus;
    }

    /** The platform's collections (id, handle). */
    public List<CategoryDto> getCategories() {
        return categories;
    }

    public ShopConfigDTO getShop() {
        return shop;
    }

    public ThemeConfigDTO getTheme() {
        return theme;
    }
}
