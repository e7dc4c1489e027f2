package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Browsing: every published post, the posts of the member's university, one post's details and
 * the search. Published posts are those with draft "0", newest first.
 */
final class BrowseEndpoints {

    private BrowseEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("get_all_posts.php", BrowseEndpoints::allPosts);
        server.on("university_products.php", BrowseEndpoints::universityPosts);
        server.on("get_post_details.php", BrowseEndpoints::postDetails);
        server.on("search.php", BrowseEndpoints::search);
    }

    /** Every published post as user_id sees it. */
    private static Object allPosts(Call call) {
        JsonArray posts = new JsonArray();
        for (JsonObject post : published(call.store())) {
            posts.add(call.store().postFor(post, call.param("user_id")));
        }
        return posts;
    }

    /** The published posts whose owner studies at user_id's university. */
    private static Object universityPosts(Call call) {
        Store store = call.store();
        JsonObject member = store.members.get(call.param("user_id"));
        JsonArray posts = new JsonArray();
        for (JsonObject post : published(store)) {
            JsonObject owner = store.members.get(Store.text(post, "userId"));
            if (member != null && owner != null
                    && Store.text(owner, "university").equals(Store.text(member, "university"))) {
                posts.add(store.postFor(post, call.param("user_id")));
            }
        }
        return posts;
    }

    /**
     * The post itself. The app sends no member id here, so likedBy names the member who liked the
     * post last ("" when nobody likes it).
     */
    private static Object postDetails(Call call) {
        Store store = call.store();
        JsonObject post = store.posts.get(call.param("post_id"));
        if (post == null) {
            return StandInServer.status("Failed", "No such post");
        }
        String likedBy = "";
        for (String like : store.likes) {
            if (like.endsWith("/" + call.param("post_id"))) {
                likedBy = like.substring(0, like.indexOf('/'));
            }
        }
        return store.postFor(post, likedBy);
    }

    /**
     * {"info": [...]}: the published posts whose title, tag or description contains the search
     * text, of the categories whose flag is "1" (product 1, service 2, event 3), products only of
     * the condition whose flag (new, used) is "1", priced from min_price to max_price; sorted
     * newest first when date is "1", by rising price when price is "1" (price wins when both are
     * set).
     */
    private static Object search(Call call) {
        String text = call.param("search").toLowerCase();
        List<String> categories = new ArrayList<>();
        String[] flags = {"product", "service", "event"};
        for (int i = 0; i < flags.length; i++) {
            if (call.param(flags[i]).equals("1")) {
                categories.add(String.valueOf(i + 1));
            }
        }
        double min = number(call.param("min_price"), Double.NEGATIVE_INFINITY);
        double max = number(call.param("max_price"), Double.POSITIVE_INFINITY);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : published(call.store())) {
            String words = (Store.text(post, "title") + " " + Store.text(post, "tag") + " "
                    + Store.text(post, "description")).toLowerCase();
            double price = number(Store.text(post, "price"), Double.NaN);
            if (words.contains(text) && categories.contains(Store.text(post, "categoryId"))
                    && (!Store.text(post, "categoryId").equals("1")
                        || call.param(Store.text(post, "new").equals("Yes") ? "new" : "used").equals("1"))
                    && price >= min && price <= max) {
                found.add(post);
            }
        }
        if (!call.param("date").equals("1")) {
            Collections.reverse(found);
        }
        if (call.param("price").equals("1")) {
            found.sort(Comparator.comparingDouble(post -> number(Store.text(post, "price"), 0)));
        }
        JsonArray info = new JsonArray();
        for (JsonObject post : found) {
            info.add(info(call.store().postFor(post, call.param("user_id"))));
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    /** A post in the keys of a search result. */
    private static JsonObject info(JsonObject post) {
        JsonObject info = new JsonObject();
        info.addProperty("id", Store.text(post, "postId"));
        info.addProperty("category", Store.text(post, "categoryId"));
        info.addProperty("audio", Store.text(post, "audios"));
        info.add("image", post.get("images"));
        info.addProperty("images", Store.text(post, "image"));
        for (String key : new String[]{"title", "tag", "price", "description", "postedBy", "likedBy",
                "area", "city", "state", "userId", "new", "shipping"}) {
            info.addProperty(key, Store.text(post, key));
        }
        return info;
    }

    /** The published posts, newest first. */
    private static List<JsonObject> published(Store store) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : store.posts.values()) {
            if (Store.text(post, "draft").equals("0")) {
                posts.add(0, post);
            }
        }
        return posts;
    }

    private static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
