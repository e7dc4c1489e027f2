package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Iterator;

/**
 * Friend requests and contacts. A request is a Store.contactRequests record: memberId (who sent
 * it), contactId (who got it), status "0" while pending and "1" once accepted (the two members are
 * then contacts), isRead 0 until the receiver has seen it.
 */
final class ContactEndpoints {

    private ContactEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("add_contact.php", ContactEndpoints::addContact);
        server.on("get_contact_request.php", ContactEndpoints::incomingRequests);
        server.on("change_request_read_status.php", ContactEndpoints::markRequestsRead);
        server.on("accept_reject_request.php", ContactEndpoints::acceptOrReject);
        server.on("get_contacts.php", ContactEndpoints::contacts);
        server.on("delete_contact.php", ContactEndpoints::deleteContact);
        server.on("search_member.php", ContactEndpoints::searchMembers);
        server.on("check_contact_status.php", ContactEndpoints::contactStatus);
    }

    /** A pending request from member_id (or user_id) to contact_id; "Fail" when the two are already linked. */
    private static Object addContact(Call call) {
        String sender = call.param("member_id").isEmpty() ? call.param("user_id") : call.param("member_id");
        String receiver = call.param("contact_id");
        if (call.store().members.get(receiver) == null) {
            return StandInServer.status("Fail", "No such member");
        }
        if (link(call.store(), sender, receiver) != null) {
            return StandInServer.status("Fail", "Request already sent");
        }
        call.store().addRequest(sender, receiver);
        return StandInServer.status("Success", "Request sent");
    }

    /** The pending requests that reached user_id, with each sender's name and image. */
    private static Object incomingRequests(Call call) {
        JsonArray contacts = new JsonArray();
        for (JsonObject request : call.store().contactRequests) {
            if (Store.text(request, "contactId").equals(call.param("user_id")) && Store.text(request, "status").equals("0")) {
                JsonObject entry = member(call.store(), Store.text(request, "memberId"));
                entry.addProperty("isRead", request.get("isRead").getAsInt());
                contacts.add(entry);
            }
        }
        JsonObject reply = StandInServer.status("success", "Requests");
        reply.add("contacts", contacts);
        return reply;
    }

    private static Object markRequestsRead(Call call) {
        for (JsonObject request : call.store().contactRequests) {
            if (Store.text(request, "contactId").equals(call.param("user_id"))) {
                request.addProperty("isRead", 1);
            }
        }
        return StandInServer.status("success", "Marked as read");
    }

    /** status "1" accepts contact_id's request to user_id; any other status removes it. */
    private static Object acceptOrReject(Call call) {
        Iterator<JsonObject> requests = call.store().contactRequests.iterator();
        while (requests.hasNext()) {
            JsonObject request = requests.next();
            if (Store.text(request, "memberId").equals(call.param("contact_id"))
                    && Store.text(request, "contactId").equals(call.param("user_id"))
                    && Store.text(request, "status").equals("0")) {
                if (call.param("status").equals("1")) {
                    request.addProperty("status", "1");
                } else {
                    requests.remove();
                }
                return StandInServer.status("success", "Done");
            }
        }
        return StandInServer.status("Failed", "No such request");
    }

    /** The accepted contacts of user_id. */
    private static Object contacts(Call call) {
        String memberId = call.param("user_id");
        JsonArray contacts = new JsonArray();
        for (JsonObject request : call.store().contactRequests) {
            if (Store.text(request, "status").equals("1")) {
                if (Store.text(request, "memberId").equals(memberId)) {
                    contacts.add(member(call.store(), Store.text(request, "contactId")));
                } else if (Store.text(request, "contactId").equals(memberId)) {
                    contacts.add(member(call.store(), Store.text(request, "memberId")));
                }
            }
        }
        JsonObject reply = StandInServer.status("success", "Contacts");
        reply.add("contacts", contacts);
        return reply;
    }

    private static Object deleteContact(Call call) {
        JsonObject link = link(call.store(), call.param("user_id"), call.param("contact_id"));
        if (link == null || !Store.text(link, "status").equals("1")) {
            return StandInServer.status("Failed", "Not a contact");
        }
        call.store().contactRequests.remove(link);
        return StandInServer.status("Success", "Deleted");
    }

    /** "success" when user_id and incoming_id are contacts (an accepted request either way), else "fail". */
    private static Object contactStatus(Call call) {
        JsonObject link = link(call.store(), call.param("user_id"), call.param("incoming_id"));
        boolean contacts = link != null && Store.text(link, "status").equals("1");
        return StandInServer.status(contacts ? "success" : "fail", contacts ? "Contacts" : "Not contacts");
    }

    /** Members whose user name, first or last name contains the search text. */
    private static Object searchMembers(Call call) {
        String search = call.param("search").toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonObject member : call.store().members.values()) {
            String names = (Store.text(member, "username") + " " + Store.text(member, "fname") + " "
                    + Store.text(member, "lname")).toLowerCase();
            if (!search.isEmpty() && names.contains(search)) {
                found.add(member(call.store(), Store.text(member, "member_id")));
            }
        }
        return found;
    }

    /** The request record between two members, in either direction, or null. */
    private static JsonObject link(Store store, String one, String other) {
        for (JsonObject request : store.contactRequests) {
            String from = Store.text(request, "memberId");
            String to = Store.text(request, "contactId");
            if ((from.equals(one) && to.equals(other)) || (from.equals(other) && to.equals(one))) {
                return request;
            }
        }
        return null;
    }

    /** {memberId, name, image} of a member, as contact lists show them. */
    private static JsonObject member(Store store, String memberId) {
        JsonObject member = store.members.get(memberId);
        JsonObject entry = new JsonObject();
        entry.addProperty("memberId", memberId);
        entry.addProperty("name", member == null ? "" : Store.displayName(member));
        entry.addProperty("image", member == null ? "" : Store.text(member, "image"));
        return entry;
    }
}
