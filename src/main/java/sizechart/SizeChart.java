package sizechart;

/** A size chart of the size chart integration: which products it is for and where it is shown. */
public class SizeChart {
    private String title;
    private String imageUrl;
    private String url;
    private String ruleType;
    private String ruleValue;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getRuleValue() {
        return ruleValue;
    }
}
