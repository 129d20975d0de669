/*
 * Holds a related post's id, titleAl and picture addresses as Gson fills them from JSON. Unlike
 * Data, its id is a String and its pictures are a List.
 */
package elmemex.syrinet.model;

import java.util.List;

/**
 * A related post, as SuggestedPostsAdapter shows it.
 */
public class Related {
    private String id;
    private String titleAl;
    private List<String> pictures;

    public String getId() {
        return id;
    }

    public String getTitleAl() {
        return titleAl;
    }

    public List<String> getPictures() {
        return pictures;
    }
}
