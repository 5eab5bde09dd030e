/*
 * One page of notifications: the entries in content, plus the page number, the number of pages and
 * the total number of entries.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * One page of the notifications sent to the app.
 */
public class NotificationListPaginatedDto {
    private List<NotificationDto> content;
    private Integer page;
    private Integer totalPages;
    /**
     * The total is a Long, so counts above Integer.MAX_VALUE fit.
     */
    private Long totalElements;

    public List<NotificationDto> getContent() {
        return content;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public Long getTotalElements() {
        return totalElements;
    }
}
