package alrotro.movies.app.model;

/**
 * Query strings of the movie site's JSON API, appended to the "domain" preference, and the whole
 * URL of the in-app ad document.
 */
public class Constant {
    public static String getCat = "?json=get_category_posts&slug=";
    public static String getTvShow = "?json=get_posts&post_type=tvshows";
    public static String getSearch = "?json=get_search_results&search=";
    public static String getEpisode = "?json=get_post&slug=";
    public static String getAds = "https://movies.example/ads.json";
}
