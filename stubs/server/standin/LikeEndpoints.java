package standin;

/**
 * Likes: flag "1" makes user_id like post_id, flag "0" takes the like back.
 */
final class LikeEndpoints {

    private LikeEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("like_unlike_post.php", call -> {
            if (!call.store().posts.containsKey(call.param("post_id"))) {
                return StandInServer.status("Failed", "No such post");
            }
            String like = call.param("user_id") + "/" + call.param("post_id");
            if (call.param("flag").equals("1")) {
                call.store().likes.add(like);
            } else {
                call.store().likes.remove(like);
            }
            return StandInServer.status("Success", "Done");
        });
    }
}
