package elmemex.syrinet.model;

import java.util.List;

/**
 * One page of posts (or the list of categories) as the API sends it.
 */
public class ArticlesModel {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
