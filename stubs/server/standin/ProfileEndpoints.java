package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * The member's own profile: the profile screen's summary, profile and cover photos (Base64 or
 * multipart uploads, stored under uploads/images/), the profile edit, the password change, the
 * liked posts, and messages to the team (feedback, fraud reports, enquiries).
 */
final class ProfileEndpoints {

    /** edit_user_profile.php's form fields and the member record keys they are stored under. */
    private static final String[][] EDITABLE = {{"fname", "fname"}, {"lname", "lname"}, {"region", "region"},
            {"email", "email"}, {"phone", "phone"}, {"gender", "gender"}, {"category", "category"},
            {"date_of_birth", "dob"}, {"university", "university"}, {"state", "state"},
            {"facebook", "facebook"}, {"gplus", "gplus"}, {"we_chat", "wechat"}};

    private ProfileEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("members.php", ProfileEndpoints::summary);
        server.on("upload_user_profile_image.php", call -> photoFromBase64(call, "image"));
        server.on("upload_user_cover_image.php", call -> photoFromBase64(call, "cover"));
        server.on("add-member-image.php", call -> photoFromFile(call, "file", "image"));
        server.on("add-member-cover-image.php", call -> photoFromFile(call, "cover", "cover"));
        server.on("edit_user_profile.php", ProfileEndpoints::editProfile);
        server.on("change_password.php", ProfileEndpoints::changePassword);
        server.on("get_favourite_posts.php", ProfileEndpoints::favourites);
        server.on("feedback.php", call -> message(call, "feedback"));
        server.on("fraud.php", call -> message(call, "fraud"));
        server.on("sendEnquiry", call -> message(call, "enquiry"));
    }

    /** user name, full image and cover URLs and invitation code of member_id. */
    private static Object summary(Call call) {
        JsonObject member = call.store().members.get(call.param("member_id"));
        if (member == null) {
            return StandInServer.status("Failed", "No such member");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("username", Store.text(member, "username"));
        // Like the web API, the URLs are the uploads folder plus the file name, also when the
        // member has no picture yet.
        reply.addProperty("image", Store.UPLOADED_IMAGES + Store.text(member, "image"));
        reply.addProperty("cover", Store.UPLOADED_IMAGES + Store.text(member, "cover"));
        reply.addProperty("invitation", Store.text(member, "invitation"));
        return reply;
    }

    /** A JPEG sent Base64-encoded as "photo" beside user_id becomes the member's image or cover. */
    private static Object photoFromBase64(Call call, String field) throws Exception {
        byte[] bytes = call.param("photo").isEmpty() ? null : Base64.getMimeDecoder().decode(call.param("photo"));
        return savePhoto(call, call.param("user_id"), bytes, field);
    }

    /** A file sent as the multipart part "part" beside member_id becomes the member's image or cover. */
    private static Object photoFromFile(Call call, String part, String field) throws Exception {
        return savePhoto(call, call.param("member_id"), call.file(part), field);
    }

    private static Object savePhoto(Call call, String memberId, byte[] bytes, String field) throws Exception {
        JsonObject member = call.store().members.get(memberId);
        if (member == null || bytes == null || bytes.length == 0) {
            return StandInServer.status("Failed", member == null ? "No such member" : "No image sent");
        }
        member.addProperty(field, call.server().saveUpload("images", "jpg", bytes));
        return StandInServer.status("Success", "Image uploaded");
    }

    /** Stores the edited profile fields of user_id. */
    private static Object editProfile(Call call) {
        JsonObject member = call.store().members.get(call.param("user_id"));
        if (member == null) {
            return StandInServer.status("Failed", "No such member");
        }
        for (String[] field : EDITABLE) {
            member.addProperty(field[1], call.param(field[0]));
        }
        return StandInServer.status("Success", "Profile updated");
    }

    /** Sets new_password when old_password is the member's current one. */
    private static Object changePassword(Call call) {
        JsonObject member = call.store().members.get(call.param("user_id"));
        if (member == null || !Store.text(member, "password").equals(call.param("old_password"))) {
            return StandInServer.status("Failed", "The current password is wrong");
        }
        if (call.param("new_password").isEmpty()) {
            return StandInServer.status("Failed", "No new password");
        }
        member.addProperty("password", call.param("new_password"));
        return StandInServer.status("Success", "Password changed");
    }

    /** The posts user_id likes, as that member sees them. */
    private static Object favourites(Call call) {
        String memberId = call.param("user_id");
        JsonArray liked = new JsonArray();
        for (JsonObject post : call.store().posts.values()) {
            if (call.store().likes.contains(memberId + "/" + Store.text(post, "postId"))) {
                liked.add(call.store().postFor(post, memberId));
            }
        }
        return liked;
    }

    /** Keeps a message (user_id, subject, message) to the team in Store.enquiries; an empty one fails. */
    private static Object message(Call call, String type) {
        if (call.param("message").trim().isEmpty()) {
            return StandInServer.status("Failed", "Empty message");
        }
        JsonObject enquiry = new JsonObject();
        enquiry.addProperty("type", type);
        enquiry.addProperty("user_id", call.param("user_id"));
        enquiry.addProperty("subject", call.param("subject"));
        enquiry.addProperty("message", call.param("message"));
        call.store().enquiries.add(enquiry);
        return StandInServer.status("Success", "Message sent");
    }
}
