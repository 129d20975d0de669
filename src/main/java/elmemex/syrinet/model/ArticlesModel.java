package elmemex.syrinet.model;

import java.util.List;

/**
 * One page of posts (or the list of categories) as the API sends it; next_page_url is null on the
 * last page.
 */
public class ArticlesModel {
    private List<Data> data;
    private String next_page_url;

    public List<Data> getData() {
        return data;
    }

    public String getNext_page_url() {
        return next_page_url;
    }
}
