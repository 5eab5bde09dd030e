package io.swagger.client.model;

import java.util.List;

/**
 * App versions whose local cache is dropped at start.
 */
public class CacheVersionDto {
    private List<String> versions;

    public List<String> getVersions() {
        return versions;
    }
}
