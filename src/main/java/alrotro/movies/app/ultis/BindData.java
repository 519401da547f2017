/*
 * Parses a JSON object whose "posts" array holds one object per post and copies each known key
 * into a new MoviesModel, keeping the array's order. Keys absent from a post leave that model
 * field null, or 0 for id, and any JSON error anywhere drops the whole result to null.
 */
package alrotro.movies.app.ultis;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import alrotro.movies.app.model.MoviesModel;

/** Turns the site's posts answer into MoviesModel items, one JSON field to one model field. */
public class BindData {
    private final String json;

    public BindData(String json) {
        this.json = json;
    }

    /** The posts, or null when the text is no posts answer. */
    public ArrayList<MoviesModel> bind() {
        // One malformed post, or a body that is not JSON at all such as an image, makes the whole
        // call return null rather than a partial list.
        try {
            JSONArray posts = new JSONObject(json).getJSONArray("posts");
            ArrayList<MoviesModel> list = new ArrayList<>();
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                MoviesModel item = new MoviesModel();
                item.setId(post.optInt("id"));
                item.setType(text(post, "type"));
                item.setTitle(text(post, "title"));
                item.setDescription(text(post, "description"));
                item.setLink(text(post, "link"));
                item.setPoster(text(post, "poster"));
                item.setBanner(text(post, "banner"));
                item.setViews(text(post, "views"));
                item.setRate(text(post, "rate"));
                item.setQuality(text(post, "quality"));
                item.setEpcount(text(post, "epcount"));
                item.setArLink(texts(post, "server"));
                item.setArEpTitle(texts(post, "eptitle"));
                item.setArEpSlug(texts(post, "epslug"));
                list.add(item);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * isNull is true both for a missing key and for JSON null, so either becomes Java null rather
     * than the text "null".
     */
    private static String text(JSONObject post, String key) throws JSONException {
        return post.isNull(key) ? null : post.getString(key);
    }

    private static ArrayList<String> texts(JSONObject post, String key) throws JSONException {
        if (post.isNull(key)) {
            return null;
        }
        // A value under the key that is not an array throws here, which bind turns into null.
        JSONArray array = post.getJSONArray(key);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
