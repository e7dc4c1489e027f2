package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's data, kept in memory. Records are JSON objects whose keys are the ones the app
 * reads, so an endpoint can hand a record (or a copy of it) back as it is. The universities and the
 * post categories, which the app cannot create, come from data.json beside this class. The server
 * calls every endpoint while holding this object's lock.
 */
public class Store {

    /** Members by member id: fname, lname, username, email, password, university, image, cover... */
    public final Map<String, JsonObject> members = new LinkedHashMap<>();
    /** Posts by post id, keyed as PostResponse, plus "memberId" (the owner) and "draft" ("0"/"1"). */
    public final Map<String, JsonObject> posts = new LinkedHashMap<>();
    /** Likes as "memberId/postId". */
    public final Set<String> likes = new LinkedHashSet<>();
    /** Friend requests: memberId (sender), contactId (receiver), status ("0" pending, "1" accepted), isRead. */
    public final List<JsonObject> contactRequests = new ArrayList<>();
    /**
     * Conversations by id: ConversationId (a number), members "SenderId"/"ReceiverId", archivedBy
     * (a member id list), lastRead (member id to the id of the last message that member read).
     */
    public final Map<String, JsonObject> conversations = new LinkedHashMap<>();
    /**
     * Chat messages, keyed as the chat server sends them (Content, CreatedAt, image, ReceiverId,
     * memberId, SenderId, ConversationId, MessageId), plus hiddenFrom (members who cleared them).
     */
    public final List<JsonObject> messages = new ArrayList<>();
    /** Feedback, fraud reports and enquiries as they were sent. */
    public final List<JsonObject> enquiries = new ArrayList<>();

    public final JsonArray universities;
    public final JsonArray categories;

    private int nextId = 1;

    public Store() {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            universities = data.getAsJsonArray("universities");
            categories = data.getAsJsonArray("categories");
        } catch (java.io.IOException e) {
            throw new IllegalStateException("data.json is missing", e);
        }
    }

    /** A new id, unique across all records of this store. */
    public String nextId() {
        return String.valueOf(nextId++);
    }

    /**
     * Stores a post made of the given fields (keys as PostResponse: title, price, categoryId,
     * userId as the owner's member id...; "draft" "1" for a draft), completing its id, category
     * name, poster's user name and photo list. Returns the stored record.
     */
    public JsonObject addPost(JsonObject fields) {
        JsonObject post = fields.deepCopy();
        String id = nextId();
        post.addProperty("postId", id);
        nameCategory(post);
        JsonObject owner = members.get(text(post, "userId"));
        post.addProperty("postedBy", owner == null ? "" : text(owner, "username"));
        if (!post.has("images")) {
            post.add("images", new JsonArray());
        }
        if (!post.has("draft")) {
            post.addProperty("draft", "0");
        }
        posts.put(id, post);
        return post;
    }

    /** Sets the post's categoryName from its categoryId; an unknown id leaves it as it was. */
    public void nameCategory(JsonObject post) {
        for (JsonElement category : categories) {
            if (text(category.getAsJsonObject(), "cid").equals(text(post, "categoryId"))) {
                post.addProperty("categoryName", text(category.getAsJsonObject(), "name"));
            }
        }
    }

    /** Stores an unread, pending friend request from one member to another and returns it. */
    public JsonObject addRequest(String senderId, String receiverId) {
        JsonObject request = new JsonObject();
        request.addProperty("memberId", senderId);
        request.addProperty("contactId", receiverId);
        request.addProperty("status", "0");
        request.addProperty("isRead", 0);
        contactRequests.add(request);
        return request;
    }

    /** A copy of a post as the given member sees it: likedBy is that member's id when they like it. */
    public JsonObject postFor(JsonObject post, String viewerId) {
        JsonObject copy = post.deepCopy();
        copy.addProperty("likedBy", likes.contains(viewerId + "/" + text(post, "postId")) ? viewerId : "");
        return copy;
    }

    /** The member whose user name or e-mail is given, or null. */
    public JsonObject memberByLogin(String userNameOrEmail) {
        for (JsonObject member : members.values()) {
            if (userNameOrEmail.equalsIgnoreCase(text(member, "username"))
                    || userNameOrEmail.equalsIgnoreCase(text(member, "email"))) {
                return member;
            }
        }
        return null;
    }

    /**
     * The uploads folder as the web API names it in full image URLs: like the real one it names
     * the host "localhost/c2c", which the app swaps for the server's address.
     */
    public static final String UPLOADED_IMAGES = "http://localhost/c2c/C2C-Backend/uploads/images/";

    /** The full URL of an uploaded image ("" for none). */
    public static String imageUrl(String fileName) {
        return fileName.isEmpty() ? "" : UPLOADED_IMAGES + fileName;
    }

    /** First and last name of a member. */
    public static String displayName(JsonObject member) {
        return (text(member, "fname") + " " + text(member, "lname")).trim();
    }

    /** A string member of a record, or "" when it is absent or null. */
    public static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
