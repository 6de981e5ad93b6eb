/*
 * Stores products in preferences as a JSON map from product id to product, one map per key. Every
 * change loads the whole map, edits it and writes it all back. Removing under a key with nothing
 * stored writes nothing.
 */
package lorvoto.indonesia.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

import lorvoto.indonesia.Bean.ProDetailBean;

public class AppUtils {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /** The products stored as JSON under key, by id; null when nothing is stored. */
    public static Map<String, ProDetailBean.ModelBean> loadMap(String key) {
        String json = PrefsHelper.getString(key, null);
        if (json == null) {
            return null;
        }
        // A LinkedHashMap keeps ids in the order they were first saved, so lists built from it
        // keep that order. Saving an id again replaces its bean but keeps its place.
        return gson.fromJson(json, new TypeToken<LinkedHashMap<String, ProDetailBean.ModelBean>>() {
        }.getType());
    }

    public static void saveHistory(ProDetailBean.ModelBean bean, String key) {
        put(bean, key);
    }

    public static void saveFavorite(ProDetailBean.ModelBean bean, String key) {
        put(bean, key);
    }

    public static void removeFavorite(ProDetailBean.ModelBean bean, String key) {
        Map<String, ProDetailBean.ModelBean> map = loadMap(key);
        if (map != null) {
            map.remove(bean.getId());
            PrefsHelper.putString(key, gson.toJson(map));
        }
    }

    private static void put(ProDetailBean.ModelBean bean, String key) {
        Map<String, ProDetailBean.ModelBean> map = loadMap(key);
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        map.put(bean.getId(), bean);
        PrefsHelper.putString(key, gson.toJson(map));
    }
}
