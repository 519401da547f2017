/*
 * Holds one parsed post as BindData fills it; every String field is null when the JSON lacks the
 * key or holds null, and DetailActivity reads several of them to choose what to show.
 */
package alrotro.movies.app.model;

import java.util.ArrayList;

/**
 * One post of the movie site: a movie, a TV show or an episode. arLink holds its stream links, and
 * a TV show's arEpTitle and arEpSlug its episodes' titles and slugs.
 */
public class MoviesModel {
    /**
     * Read with optInt, so a missing or non-numeric id becomes 0.
     */
    private int id;
    private String type;
    private String title;
    private String description;
    private String link;
    private String poster;
    private String banner;
    /**
     * Views, rate and quality stay as text and are shown as sent, for example views "11200" and
     * rate "7.4".
     */
    private String views;
    private String rate;
    private String quality;
    /**
     * Null for a movie, which makes DetailActivity leave its episode-count view as the layout sets
     * it.
     */
    private String epcount;
    /**
     * Null when the post has no "server" key; DetailActivity then falls back to the single link.
     */
    private ArrayList<String> arLink;
    /**
     * Parallel to arEpSlug: the title at index i belongs to the slug at index i.
     */
    private ArrayList<String> arEpTitle;
    private ArrayList<String> arEpSlug;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getEpcount() {
        return epcount;
    }

    public void setEpcount(String epcount) {
        this.epcount = epcount;
    }

    public ArrayList<String> getArLink() {
        return arLink;
    }

    public void setArLink(ArrayList<String> arLink) {
        this.arLink = arLink;
    }

    public ArrayList<String> getArEpTitle() {
        return arEpTitle;
    }

    public void setArEpTitle(ArrayList<String> arEpTitle) {
        this.arEpTitle = arEpTitle;
    }

    public ArrayList<String> getArEpSlug() {
        return arEpSlug;
    }

    public void setArEpSlug(ArrayList<String> arEpSlug) {
        this.arEpSlug = arEpSlug;
    }
}
