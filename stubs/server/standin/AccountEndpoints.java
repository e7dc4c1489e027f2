package standin;

import com.google.gson.JsonObject;

/**
 * Sign-up, login and the university list.
 */
final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("signup.php", AccountEndpoints::signUp);
        server.on("login.php", AccountEndpoints::logIn);
        server.on("universities.php", call -> call.store().universities);
        server.on("get_updated_profile.php", AccountEndpoints::profile);
    }

    /** Stores a new member; a taken user name or e-mail, or an empty field, fails. */
    private static Object signUp(Call call) {
        Store store = call.store();
        String userName = call.param("username");
        String email = call.param("email");
        for (String field : new String[]{"fname", "lname", "username", "email", "password"}) {
            if (call.param(field).isEmpty()) {
                return StandInServer.status("Failed", "Missing " + field);
            }
        }
        if (store.memberByLogin(userName) != null || store.memberByLogin(email) != null) {
            return StandInServer.status("Failed", "User name or e-mail already registered");
        }
        JsonObject member = new JsonObject();
        String id = store.nextId();
        member.addProperty("member_id", id);
        for (String field : new String[]{"fname", "lname", "username", "email", "password", "university"}) {
            member.addProperty(field, call.param(field));
        }
        member.addProperty("invitation", "UF" + id + Integer.toHexString(userName.hashCode() & 0xfff).toUpperCase());
        member.addProperty("image", "");
        member.addProperty("cover", "");
        store.members.put(id, member);
        return StandInServer.status("Success", "Registered");
    }

    /** Checks the stored password of the member with that user name or e-mail. */
    private static Object logIn(Call call) {
        JsonObject member = call.store().memberByLogin(call.param("username"));
        if (member == null || !Store.text(member, "password").equals(call.param("password"))) {
            return StandInServer.status("Failed", "Wrong user name or password");
        }
        JsonObject reply = StandInServer.status("Success", "Logged in");
        reply.addProperty("member_id", Store.text(member, "member_id"));
        reply.addProperty("username", Store.text(member, "username"));
        reply.addProperty("image", Store.imageUrl(Store.text(member, "image")));
        reply.addProperty("invitation", Store.text(member, "invitation"));
        return reply;
    }

    /**
     * The member's stored profile as "info": every field of the member record but the password,
     * the profile fields that were never set as "", and "name" (first and last name).
     */
    private static Object profile(Call call) {
        JsonObject member = call.store().members.get(call.param("user_id"));
        if (member == null) {
            return StandInServer.status("Failed", "No such member");
        }
        JsonObject info = new JsonObject();
        for (String field : new String[]{"fname", "lname", "username", "dob", "phone", "state", "region",
                "facebook", "gplus", "email", "wechat", "category", "gender", "university", "image", "cover"}) {
            info.addProperty(field, Store.text(member, field));
        }
        info.addProperty("name", Store.displayName(member));
        JsonObject reply = StandInServer.status("success", "Profile");
        reply.add("info", info);
        return reply;
    }
}
