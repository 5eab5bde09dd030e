package io.swagger.client.model;

/**
 * A collection as the platform knows it.
 */
public class CategoryDto {
    private String handle;
    private String id;

    public String getHandle() {
        return handle;
    }

    public String getId() {
        return id;
    }
}
