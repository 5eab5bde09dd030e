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

    public DateTime a() {
        return date;
    }

    public String b() {
        return id;
    }

    public String c() {
        return text;
    }

    public TypeEnum d() {
        return type;
    }

    public enum TypeEnum {
        INFO, WARNING, ERROR;

        public String getValue() {
            return name();
        }
    }
}
