/*
 * A message to the application, with a Joda DateTime date, an id, a text and a severity of INFO,
 * WARNING or ERROR.
 */
package io.swagger.client.model;

import org.joda.time.DateTime;


/**
 * A message of the platform to the application.
 */
public class ApplicationMessage {
    private DateTime date;
    private String id;
    private String text;
    private TypeEnum type;

    public DateTime getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public TypeEnum getType() {
        return type;
    }

    public enum TypeEnum {
        INFO, WARNING, ERROR;

        /**
         * Returns the constant's own name, so WARNING gives "WARNING".
         */
        public String getValue() {
            return name();
        }
    }
}
