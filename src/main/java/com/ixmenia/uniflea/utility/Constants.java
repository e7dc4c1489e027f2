/*
 * Holds the fixed addresses and names the app uses to reach its backend: base server addresses,
 * upload folders for images and audio, PHP endpoint file names, status words, a result code and
 * the chat server's paths. All members are static final values read directly by other classes, so
 * nothing is created or changed at run time. The endpoint names carry no scheme or host, so they
 * form a full address only once combined with a base such as URL, or CHAT_SERVER_URL for the chat
 * paths.
 */
package com.ixmenia.uniflea.utility;

/**
 * Contants Class
 */
public class Constants {
    /**
     * Base for the relative PHP endpoint names below; it has no trailing slash, so a separator is
     * needed between it and a name such as LOGIN_API.
     */
    public static final String URL = "http://203.0.113.10/C2C-Backend/api";
    public static final String IP_SLASH = "http://203.0.113.10/";
    /**
     * The user and post image folders share one value, so changing one alone sends the two kinds
     * of image to different folders.
     */
    public static final String NEW_IMAGE_URL_FOR_USER = "http://203.0.113.10/C2C-Backend/uploads/images/";
    public static final String NEW_IMAGE_URL_FOR_POST = "http://203.0.113.10/C2C-Backend/uploads/images/";
    public static final String NEW_AUDIO_URL_FOR_POST = "http://203.0.113.10/C2C-Backend/uploads/audios/";
    /**
     * Unlike the entries around it, this value has no scheme, so it cannot be used as a full
     * address without one.
     */
    public static final String LOCALHOST = "localhost/c2c";
    public static final String IP = "203.0.113.10";

    /**
     * Each name below is a bare file name with no leading slash and names only the script to call
     * on the server.
     */
    public static final String LOGIN_API = "login.php";
    public static final String SIGN_UP = "signup.php";
    public static final String INBOX_API = "get_inbox_list.php";
    public static final String EDIT_PROFILE = "edit-member.php";
    public static final String SEARCH_API = "search.php";
    public static final String FAVOURITES_API = "likes.php";
    public static final String LIKE_UNLIKE_API = "like.php";
    public static final String PRODUCTS_API = "products.php";
    public static final String SERVICES_API = "services.php";
    public static final String EVENETS_API = "events.php";
    public static final String REGISTER = "add-member.php";
    public static final String PROFILE_PHOTO_API = "add-member-image.php";
    public static final String COVER_PHOTO_API = "add-member-cover-image.php";
    public static final String FRAUD_REPORT_API = "fraud.php";
    public static final String PROFILE_API = "members.php";
    /**
     * Holds the same script name as REMOVE_CONTACT, so both constants reach one endpoint and must
     * be changed together to stay in step.
     */
    public static final String REMOVE_AS_FRIEND_API = "delete_contact.php";
    public static final String FEEDBACK_API = "feedback.php";
    public static final String FETCH_UNIVERSITIES = "universities.php";
    public static final String UNIVERSITY_PRODUCT = "university_products.php";
    public static final String UPLOAD_PRODUCT = "add-product.php";
    public static final String UPLOAD_SERVICE = "add-service.php";
    public static final String UPLOAD_EVENT = "add-event.php";
    public static final String CHANGE_PASSWORD_USER = "change_password.php";
    public static final String CHANGE_PASSWORD = "reset-password.php";
    public static final String DELETE_POST = "product-delete.php";
    public static final String UPLOAD_EDIT_PRODUCT = "edit-product.php";
    public static final String GET_POST_DETAILS = "get_post_details.php";
    public static final String GET_ADDED_CONTACTS = "get_contacts.php";

    /**
     * Same value as ADD_NEW_FRIEND, and GET_ADDED_CONTACTS matches GET_UNIFLEA_CONTACTS, so each
     * pair names one script under two constants.
     */
    public static final String ADD_CONTACT = "add_contact.php";
    public static final String REMOVE_CONTACT = "delete_contact.php";
    public static final String CHECK_FRIEND_STATUS = "check_contact_status.php";

    /**
     * Fixed status words; as plain strings, any comparison with equals depends on their exact
     * case.
     */
    public static final String SUCCESS = "Success";
    public static final String FAILURE = "Failed";
    /**
     * Starts with a slash, unlike the other PHP names, so it joins a base that has no trailing
     * slash without adding a separator.
     */
    public static final String ADD_POINTS_URL = "/add_points.php";

    public static final String SEARCH_MEMBER = "search_member.php";
    public static final String GET_UNIFLEA_CONTACTS = "get_contacts.php";
    public static final String ADD_NEW_FRIEND = "add_contact.php";
    public static final String GET_INCOMING_REQUEST = "get_contacts_request.php";
    public static final String ACCEPT_REJECT_INCOMING_REQUEST = "accept_reject_request.php";
    public static final String GET_INCOMING_FRIEND_REQUESTS = "get_contact_request.php";
    public static final String LIKE_UNLIKE_POST = "like_unlike_post.php";
    public static final String SHOW_NOTIFICATION = "get_total_unread.php";
    public static final String CHANGE_READ_STATUS = "change_request_read_status.php";
    public static final String UPLOAD_PRODUCT_IMAGES = "upload_product_images_android.php";
    public static final String DELETE_POST_IMAGES = "delete_product_images_android.php";
    public static final String ADD_NEW_PRODUCT = "add_product.php";
    public static final String SAVE_POST_DRAFT = "add-product-draft.php";
    public static final String DELETE_POST_IMAGE = "delete_post_image.php";
    public static final String GET_ALL_POSTS = "get_all_posts.php";
    public static final String GET_UPDATED_PROFILE = "get_updated_profile.php";
    public static final String GET_CATEGORY = "get_category.php";
    public static final String GET_SUBCATEGORY = "get_subcategory.php";
    public static final String GET_POSTED_PRODUCTS = "get_member_products.php";
    public static final String GET_POSTED_POSTS = "get_posted_posts.php";
    public static final String EDIT_DRAFT_PRODUCT = "edit_draft_product.php";
    public static final String GET_DRAFT_LIST = "products-drafts.php";
    public static final String GET_DRAFT_POSTS = "get_draft_posts.php";
    public static final String GET_FAVOURITES_POST = "get_favourite_posts.php";
    public static final String UPLOAD_PROFILE_USER_PHOTO = "upload_user_profile_image.php";
    public static final String UPLOAD_AUDIO_FILE = "upload_audio_file.php";
    public static final String UPLOAD_COVER_USER_PHOTO = "upload_user_cover_image.php";
    public static final String EDIT_USER_PROFILE = "edit_user_profile.php";
    public static final String LAST_READ_MESSAGE = "last_read_message.php";
    /**
     * Already a complete address, so it must not be prefixed with URL like the relative names.
     */
    public static final String GET_UNIVERSITY = "http://203.0.113.10/api/universities.php";
    /**
     * The only int here; it is a result code rather than a path.
     */
    public static final int LOCATION_RESULT_CODE = 70;
    public static final String UNIVERSITY_RESPONSE = "";

    //Chat Urls
    public static final String CHAT_SERVER_URL = "http://203.0.113.10:3000";
    /**
     * Chat paths begin with a slash so they append straight onto CHAT_SERVER_URL, which ends in a
     * port with no trailing slash.
     */
    public static final String SEND_MESSAGE = "/sendMessage";
    public static final String GET_CONVERSATION = "/getConversationForUser";
    public static final String GET_MESSAGES_FOR_USER = "/getMessagesForUser";
    public static final String DELETE_MESSAGE = "/deleteMessage";
    public static final String CLEAR_CONVERSATION = "/delete_chat_for_conversation_by_id";
    public static final String ARCHIVE_CONVERSATION = "/archiveConversation";
    public static final String GET_ARCHIVED_CONVERSATION = "/getArchivedConversation";
    public static final String DELETE_ARCHIVE_CONVERSATION = "/deleteArchivedConversation";
    /**
     * These two chat names lack the leading slash of the paths above, so a caller joining them to
     * CHAT_SERVER_URL must supply the separator itself.
     */
    public static final String SEND_ENQUIRY_CONTACT_US = "sendEnquiry";
    public static final String GET_LOCATION_FLAG = "getLocationFlag";


}
