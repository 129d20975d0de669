package elmemex.syrinet.model;

/**
 * A post, or a category of the left menu (id and titleAl only).
 */
public class Data {
    private int id;
    private String titleAl;
    private String[] pictures;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitleAl() {
        return titleAl;
    }

    public String[] getPictures() {
        return pictures;
    }

    public String getUrl() {
        return url;
    }
}
