package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Iterator;

/**
 * Posting: the categories, new posts and drafts, their photos (Base64 uploads) and voice notes
 * (multipart uploads), a member's posts and drafts, editing, publishing and deleting them. The
 * app sends the flags new, used, shipping and pickup as "1"/"0"; posts keep them as "Yes"/"No".
 */
final class PostingEndpoints {

    private static final String[] TEXT_FIELDS = {"title", "tag", "description", "price", "subcategory", "area", "city", "state"};
    private static final String[] FLAGS = {"new", "used", "shipping", "pickup"};

    private PostingEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("get_category.php", call -> call.store().categories);
        server.on("add_product.php", call -> add(call, "product_id"));
        server.on("add-product.php", call -> add(call, "product_id"));
        server.on("add-service.php", call -> add(call, "service_id"));
        server.on("add-event.php", call -> add(call, "event_id"));
        server.on("upload_product_images_android.php", PostingEndpoints::uploadImage);
        server.on("upload_audio_file.php", PostingEndpoints::uploadAudio);
        server.on("get_posted_posts.php", call -> postsOf(call, "0"));
        server.on("get_draft_posts.php", call -> postsOf(call, "1"));
        server.on("edit_draft_product.php", PostingEndpoints::edit);
        server.on("product-delete.php", PostingEndpoints::delete);
        server.on("delete_post_image.php", PostingEndpoints::deleteImage);
    }

    /** Stores a post (a draft when draft is "1") of member; the reply names its id under idKey. */
    private static Object add(Call call, String idKey) {
        if (!call.store().members.containsKey(call.param("member"))) {
            return StandInServer.status("Failed", "No such member");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("userId", call.param("member"));
        for (String field : TEXT_FIELDS) {
            fields.addProperty(field, "");
        }
        fields.addProperty("image", "");
        fields.addProperty("audios", "");
        fill(call, fields);
        return saved(idKey, call.store().addPost(fields));
    }

    /** Changes product_id of member with the fields sent; draft "0" publishes it. */
    private static Object edit(Call call) {
        JsonObject post = ownPost(call, "member", "product_id");
        if (post == null) {
            return StandInServer.status("Failed", "No such post of this member");
        }
        fill(call, post);
        call.store().nameCategory(post);
        return saved("product_id", post);
    }

    /** Copies the fields that were sent into the post; the others stay as they were. */
    private static void fill(Call call, JsonObject post) {
        for (String field : TEXT_FIELDS) {
            if (call.params(field).length > 0) {
                post.addProperty(field, call.param(field));
            }
        }
        for (String flag : FLAGS) {
            if (call.params(flag).length > 0) {
                post.addProperty(flag, call.param(flag).equals("1") ? "Yes" : "No");
            }
        }
        if (call.params("category").length > 0) {
            post.addProperty("categoryId", call.param("category"));
        }
        post.addProperty("draft", call.param("draft").equals("1") ? "1" : "0");
    }

    private static JsonObject saved(String idKey, JsonObject post) {
        JsonObject reply = StandInServer.status("Success", "Saved");
        reply.addProperty(idKey, Store.text(post, "postId"));
        return reply;
    }

    /** The post whose id is in idParam, when the member in memberParam owns it; else null. */
    private static JsonObject ownPost(Call call, String memberParam, String idParam) {
        JsonObject post = call.store().posts.get(call.param(idParam));
        return post != null && Store.text(post, "userId").equals(call.param(memberParam)) ? post : null;
    }

    /** Decodes the Base64 photo, stores it as an image file and appends it to productId's photos. */
    private static Object uploadImage(Call call) throws Exception {
        JsonObject post = call.store().posts.get(call.param("productId"));
        if (post == null || call.param("photo").isEmpty()) {
            return StandInServer.status("Failed", "No such post or no photo");
        }
        byte[] photo = Base64.getMimeDecoder().decode(call.param("photo"));
        JsonObject image = new JsonObject();
        image.addProperty("id", call.store().nextId());
        image.addProperty("fileName", call.server().saveUpload("images", "jpg", photo));
        post.getAsJsonArray("images").add(image);
        return StandInServer.status("Success", "Image uploaded");
    }

    /** Stores the multipart file "audio" as productId's voice note. */
    private static Object uploadAudio(Call call) throws Exception {
        JsonObject post = call.store().posts.get(call.param("productId"));
        byte[] audio = call.file("audio");
        if (post == null || audio == null) {
            return StandInServer.status("Failed", "No such post or no audio");
        }
        String fileName = call.server().saveUpload("audios", "mp3", audio);
        post.addProperty("audios", fileName);
        JsonObject reply = StandInServer.status("Success", "Audio uploaded");
        reply.addProperty("file_name", fileName);
        return reply;
    }

    /** user_id's published posts (draft "0") or drafts (draft "1"), oldest first. */
    private static Object postsOf(Call call, String draft) {
        JsonArray posts = new JsonArray();
        for (JsonObject post : call.store().posts.values()) {
            if (Store.text(post, "userId").equals(call.param("user_id")) && Store.text(post, "draft").equals(draft)) {
                posts.add(call.store().postFor(post, call.param("user_id")));
            }
        }
        return posts;
    }

    /** Removes product_id of member_id with its likes. */
    private static Object delete(Call call) {
        JsonObject post = ownPost(call, "member_id", "product_id");
        if (post == null) {
            return StandInServer.status("Failed", "No such post of this member");
        }
        String postId = Store.text(post, "postId");
        call.store().posts.remove(postId);
        call.store().likes.removeIf(like -> like.endsWith("/" + postId));
        return StandInServer.status("Success", "Deleted");
    }

    /** Removes the photo image_id from post_id's photos. */
    private static Object deleteImage(Call call) {
        JsonObject post = call.store().posts.get(call.param("post_id"));
        if (post != null) {
            for (Iterator<JsonElement> images = post.getAsJsonArray("images").iterator(); images.hasNext(); ) {
                if (Store.text(images.next().getAsJsonObject(), "id").equals(call.param("image_id"))) {
                    images.remove();
                    return StandInServer.status("Success", "Image deleted");
                }
            }
        }
        return StandInServer.status("Failed", "No such image");
    }
}
