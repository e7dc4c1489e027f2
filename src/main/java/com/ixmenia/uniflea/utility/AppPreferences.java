/*
 * Keeps user, sign-in, filter and id values as key-value pairs in one private SharedPreferences
 * file, through static getter and setter pairs that share only the key constants below. Every call
 * reopens the file by name with getSharedPreferences, so callers just pass any Context and hold no
 * instance. Each setter writes its key with commit(), which saves to disk before returning and
 * blocks the calling thread; the returned success flag is dropped. Getters fall back to an empty
 * string, false or 0 when a key was never written, and setFilter writes the whole filter group in
 * one commit.
 */
package com.ixmenia.uniflea.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds no state of its own: all data lives in the file that FILE_NAME names, so values outlast
 * the process and are seen by every caller of this class.
 */
public class AppPreferences {

    /**
     * Each string value below is the key under which one preference is stored. Changing a value
     * does not move data already saved, so the matching getter returns its default until the new
     * key is written.
     */
    private static final String ISLOGGEDIN = "isLoggedIn";
    private static final String CODE = "code";

    private static final String SPLASH_SCREEN_VISIBILITY = "splashScreenVisibility";
    private static final String REMEMBER_ME = "rememberMe";
    private static final String USER_NAME = "userName";

    private static final String USER_FIRST_NAME = "userFirstName";
    private static final String USER_LAST_NAME = "userLastName";
    private static final String USER_EMAIL = "userEmail";
    private static final String USER_GENDER = "userGender";
    private static final String INVITATION_CODE = "invitationCode";
    private static final String USER_PASSWORD = "userPassword";
    /**
     * Holds a boolean, not a name. setUserUniversity writes it with putBoolean, and
     * SharedPreferences throws ClassCastException when getBoolean meets a value of another type
     * stored under the same key.
     */
    private static final String UNIVERSITY = "university";
    private static final String USER_IMAGE_URL = "userImageUrl";
    /**
     * Backs setUserCoverImage and getUserCoverImage, kept apart from USER_IMAGE_URL, which
     * setUserImageUrl writes.
     */
    private static final String USER_IMAGE = "userImage";

    /**
     * These filter keys are written together by setFilter and read one by one by the getFilter
     * getters, so adding a filter means extending both branches of setFilter and adding a getter.
     */
    private static final String FILTER_PRODUCT = "filterProduct";
    private static final String FILTER_SERVICE = "filterService";
    private static final String FILTER_EVENT = "filterEvent";
    private static final String FILTER_IS_NEW = "filterIsNew";
    private static final String FILTER_IS_USED = "filterIsUsed";
    /**
     * Int key. setFilter stores its currencyRange argument in both branches, so a reset keeps the
     * caller's range rather than clearing it.
     */
    private static final String FILTER_CURRENCY_RANGE = "filterCurrencyRange";
    private static final String FILTER_SORT_BY_DATE = "filterSortByDate";
    private static final String FILTER_SORT_BY_PRICE = "filterSortByPrice";
    /**
     * The stored key string is filterUniversities, which differs from the constant name; look for
     * that string when inspecting the saved file.
     */
    private static final String FILTER_BY_UNIVERSITIES = "filterUniversities";
    /**
     * Records the reset flag of the latest setFilter call, so a reader can tell the stored filters
     * are reset defaults rather than caller choices.
     */
    private static final String FILTER_RESET = "filterReset";
    private static final String DATE_VALUE = "datevalue";


    private static final String EXPLORE_TAB_SELECTION = "exploreTabSelection";
    /**
     * Name of the one preferences file every accessor opens in MODE_PRIVATE, so only this app can
     * read it. Renaming it leaves earlier data behind in the old file.
     */
    private static final String FILE_NAME = "uniflea.shapref";


    private static final String RECORDER_AUDIO = "audioRecorder";
    private static final String FACEBOOK_FIRST_NAME = "facebookfirstname";
    private static final String FACEBOOK_LAST_NAME = "facebooklastname";
    private static final String FACEBOOK_EMAIL = "facebookemail";
    private static final String GOOGLE_USER_EMAIL = "googleemaile";
    private static final String GOOGLE_USER_ID = "googleid";

    private static final String AUDIO_FILE_RECORDER_PATH = "audioFileRecorderPath";

    /**
     * Int key whose getter returns 0 until a count is first written.
     */
    private static final String INCOMING_REQUEST_NOTIFICATION_COUNT = "incomingRequestNotificationCount";

    private static final String NOTIFICATION_TOKEN = "notificationToken";


    /**
     * Id keys stored as strings; each getter returns an empty string for an id that was never set.
     */
    private static final String PRODUCT_ID = "productId";
    private static final String MEMBER_ID = "memberId";
    private static final String USER_ID = "userId";
    private static final String SERVICE_ID = "serviceId";


    /**
     * Writing null through putString removes the key, so getFacebookFirstName then returns an
     * empty string again.
     */
    public static void setFacebookFirstName(Context ctx, String firstName) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(FACEBOOK_FIRST_NAME, firstName).commit();
    }

    /**
     * Returns the last committed first name, or an empty string if none was saved or it was
     * cleared with null.
     */
    public static String getFacebookFirstName(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(FACEBOOK_FIRST_NAME, "");
    }


    /**
     * Same single-key commit as the first-name setter, only under FACEBOOK_LAST_NAME.
     */
    public static void setFacebookLastName(Context ctx, String lastName) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(FACEBOOK_LAST_NAME, lastName).commit();
    }

    public static String getFacebookLastName(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(FACEBOOK_LAST_NAME, "");
    }


    /**
     * Overwrites any earlier email; the new value is on disk by the time this returns, because
     * commit is synchronous.
     */
    public static void setFacebookEmail(Context ctx, String email) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(FACEBOOK_EMAIL, email).commit();
    }

    public static String getFacebookEmail(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(FACEBOOK_EMAIL, "");
    }


    /**
     * Stores the gender text exactly as given, with no check against any fixed set of values.
     */
    public static void setUserGender(Context ctx, String gender) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(USER_GENDER, gender).commit();
    }

    /**
     * Returns an empty string when no gender was saved, so callers must handle that case
     * themselves.
     */
    public static String getUserGender(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(USER_GENDER, "");
    }

    /**
     * Kept under its own key, apart from USER_EMAIL, so the Google and account emails can differ.
     */
    public static void setGoogleUserEmail(Context ctx, String email) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(GOOGLE_USER_EMAIL, email).commit();
    }

    public static String getGoogleUserEmail(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(GOOGLE_USER_EMAIL, "");
    }


    /**
     * Stores the id string as passed; a later call replaces it, and a null argument deletes it.
     */
    public static void setGoogleUserID(Context ctx, String userId) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(GOOGLE_USER_ID, userId).commit();
    }

    public static String getGoogleUserID(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(GOOGLE_USER_ID, "");
    }

    /**
     * Keeps only the latest path string; nothing here checks that a file exists at that path.
     */
    public static void setAudioFileRecorderPath(Context mContext, String path) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(AUDIO_FILE_RECORDER_PATH, path).commit();
    }

    public static String getAudioFileRecorderPath(Context mContext) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(AUDIO_FILE_RECORDER_PATH, "");
    }

    /**
     * Stores the count exactly as given, negative values included; the setter does not increment
     * it, so callers read, change and write it back themselves.
     */
    public static void setIncomingRequestNotificationCount(Context mContext, int count) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putInt(INCOMING_REQUEST_NOTIFICATION_COUNT, count).commit();
    }

    /**
     * Returns 0 before the first write, which callers see as no pending requests.
     */
    public static int getIncomingRequestNotificationCount(Context mContext) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getInt(INCOMING_REQUEST_NOTIFICATION_COUNT, 0);
    }

    /**
     * Saves the token string under NOTIFICATION_TOKEN; passing null deletes the key.
     */
    public static void setNotificationToken(Context ctx, String token) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(NOTIFICATION_TOKEN, token).commit();
    }

    public static String getNotificationToken(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(NOTIFICATION_TOKEN, "");
    }

    /**
     * Returns false until setFilter first runs, and after that the reset argument of its latest
     * call.
     */
    public static boolean getFilterResetValue(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(FILTER_RESET, false);
    }


    /**
     * One key per setter; saving a new first name does not touch this last name.
     */
    public static void setUserLastName(Context ctx, String lastName) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(USER_LAST_NAME, lastName).commit();
    }

    public static String getUserLastName(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(USER_LAST_NAME, "");
    }


    /**
     * Replaces the stored first name and commits at once.
     */
    public static void setUserFirstName(Context ctx, String firstName) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(USER_FIRST_NAME, firstName).commit();
    }

    public static String getUserFirstName(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(USER_FIRST_NAME, "");
    }

    /**
     * Stores only the URL string; the image itself is not cached here.
     */
    public static void setUserImageUrl(Context ctx, String userImageUrl) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(USER_IMAGE_URL, userImageUrl).commit();
    }

    public static String getUserImageUrl(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(USER_IMAGE_URL, "");
    }

    /**
     * Writes a boolean under the key university, matching what getUserUniversity reads with
     * getBoolean.
     */
    public static void setUserUniversity(Context ctx, boolean university) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putBoolean(UNIVERSITY, university).commit();
    }

    /**
     * Returns false when the flag was never written.
     */
    public static boolean getUserUniversity(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(UNIVERSITY, false);
    }

    /**
     * Stores the string exactly as passed, and getUserPassword returns that same string.
     */
    public static void setUserPassword(Context ctx, String password) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(USER_PASSWORD, password).commit();
    }

    public static String getUserPassword(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(USER_PASSWORD, "");
    }

    /**
     * Overwrites the email used by getUserEmail; the Google email is kept apart under
     * GOOGLE_USER_EMAIL.
     */
    public static void setUserEmail(Context ctx, String email) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(USER_EMAIL, email).commit();
    }

    public static String getUserEmail(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(USER_EMAIL, "");
    }

    /**
     * Keeps the latest invitation code only, with no format check.
     */
    public static void setInvitationCode(Context ctx, String code) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(INVITATION_CODE, code).commit();
    }

    public static String getInvitationCode(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(INVITATION_CODE, "");
    }

    /**
     * Stores any int; nothing here limits it to the number of tabs.
     */
    public static void setExploreTabSelection(Context mContext, int selection) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putInt(EXPLORE_TAB_SELECTION, selection).commit();
    }

    /**
     * Returns 0 before the first write, so callers get the first index by default.
     */
    public static int getExploreTabSelection(Context mContext) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getInt(EXPLORE_TAB_SELECTION, 0);
    }

    /**
     * Stores the string argument under the key audioRecorder, apart from the recorder path key.
     */
    public static void setRecorderAudio(Context ctx, String token) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(RECORDER_AUDIO, token).commit();
    }

    public static String getRecorderAudio(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(RECORDER_AUDIO, "");
    }

    /**
     * Persists the flag so it still holds on the next launch.
     */
    public static void setSplashScreenVisibility(Context mContext, boolean visible) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putBoolean(SPLASH_SCREEN_VISIBILITY, visible).commit();
    }

    /**
     * Returns false on a fresh install, until setSplashScreenVisibility is first called.
     */
    public static boolean getSplashScreenVisibility(Context mContext) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(SPLASH_SCREEN_VISIBILITY, false);
    }

    /**
     * The flag stays set across restarts until it is written again with false.
     */
    public static void setRememberMe(Context mContext, boolean rememberMe) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putBoolean(REMEMBER_ME, rememberMe).commit();
    }

    /**
     * Defaults to false, so before any write the choice reads as off.
     */
    public static boolean getRememberMe(Context mContext) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(REMEMBER_ME, false);
    }


    /**
     * Stores the user name string under the key userName; an earlier value is replaced.
     */
    public static void setUserName(Context ctx, String userName) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(USER_NAME, userName).commit();
    }

    public static String getUserName(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(USER_NAME, "");
    }

    /**
     * Writes under USER_IMAGE, the key getUserCoverImage reads.
     */
    public static void setUserCoverImage(Context ctx, String coverImage) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(USER_IMAGE, coverImage).commit();
    }

    public static String getUserCoverImage(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(USER_IMAGE, "");
    }

    /**
     * With reset true, every argument but currencyRange is ignored: product, service, event,
     * isUsed, university and both sort flags become false, while isNew and FILTER_RESET become
     * true. For example, setFilter(ctx, true, true, true, false, true, 5, true, true, true, true)
     * stores those defaults plus range 5. With reset false, each argument is stored as passed.
     * Either branch chains all ten puts on one editor and commits once, so the filter group is
     * saved together.
     */
    public static void setFilter(Context context, boolean product, boolean service, boolean event,
                                 boolean isNew, boolean isUsed, int currencyRange, boolean university,
                                 boolean sortByDate, boolean sortByPrice, boolean reset) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Each branch writes all ten keys, because a key left out of a branch would keep its
        // previous value.
        if (reset) {
            mSharedPreferences.edit().putBoolean(FILTER_PRODUCT, false)
                    .putBoolean(FILTER_SERVICE, false)
                    .putBoolean(FILTER_EVENT, false)
                    .putBoolean(FILTER_IS_NEW, true)
                    .putBoolean(FILTER_IS_USED, false)
                    .putBoolean(FILTER_BY_UNIVERSITIES, false)
                    .putBoolean(FILTER_SORT_BY_DATE, false)
                    .putBoolean(FILTER_SORT_BY_PRICE, false)
                    .putBoolean(FILTER_RESET, reset)
                    .putInt(FILTER_CURRENCY_RANGE, currencyRange).commit();

        } else {
            // Stores each argument as passed, with no check between related flags such as the two
            // sort options.
            mSharedPreferences.edit().putBoolean(FILTER_PRODUCT, product)
                    .putBoolean(FILTER_SERVICE, service)
                    .putBoolean(FILTER_EVENT, event)
                    .putBoolean(FILTER_IS_NEW, isNew)
                    .putBoolean(FILTER_IS_USED, isUsed)
                    .putBoolean(FILTER_BY_UNIVERSITIES, university)
                    .putBoolean(FILTER_SORT_BY_DATE, sortByDate)
                    .putBoolean(FILTER_SORT_BY_PRICE, sortByPrice)
                    .putBoolean(FILTER_RESET, reset)
                    .putInt(FILTER_CURRENCY_RANGE, currencyRange).commit();
        }


    }

    /**
     * Returns false before any setFilter call and after a reset, since a reset stores false here.
     */
    public static boolean getFilterSortByDateValue(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(FILTER_SORT_BY_DATE, false);
    }

    /**
     * Returns false before any setFilter call and after a reset.
     */
    public static boolean getFilterSortByPriceValue(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(FILTER_SORT_BY_PRICE, false);
    }

    /**
     * Returns false by default and after a reset; otherwise it returns the university argument of
     * the last setFilter call.
     */
    public static boolean getFilterByUniversitiesValue(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(FILTER_BY_UNIVERSITIES, false);
    }

    /**
     * Returns false both before any setFilter call and after a reset.
     */
    public static boolean getFilterProductValue(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(FILTER_PRODUCT, false);
    }

    /**
     * Returns false both by default and after a reset.
     */
    public static boolean getFilterServiceValue(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(FILTER_SERVICE, false);
    }

    /**
     * Returns false both by default and after a reset.
     */
    public static boolean getFilterEventValue(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(FILTER_EVENT, false);
    }

    /**
     * Returns false before setFilter first runs but true after a reset, because the reset branch
     * stores true for this key.
     */
    public static boolean getFilterIsNewValue(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(FILTER_IS_NEW, false);
    }

    /**
     * Returns false both by default and after a reset.
     */
    public static boolean getFilterIsUsedValue(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(FILTER_IS_USED, false);
    }

    /**
     * Reads DATE_VALUE with false as the default.
     */
    public static boolean getDateValue(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(DATE_VALUE, false);
    }


    /**
     * Returns the range from the latest setFilter call, reset or not, or 0 before the first call.
     */
    public static int getCurrencyRange(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getInt(FILTER_CURRENCY_RANGE, 0);
    }


    /**
     * Stores the code string under the key code, replacing any earlier one.
     */
    public static void setCode(Context ctx, String code) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(CODE, code).commit();
    }

    /**
     * Returns an empty string when no code was saved.
     */
    public static String getCode(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(CODE, "");
    }

    /**
     * Stores the id as a string; numeric ids must be turned into text by the caller.
     */
    public static void setUserId(Context ctx, String userId) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(USER_ID, userId).commit();
    }

    public static String getUserId(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(USER_ID, "");
    }

    /**
     * Kept under MEMBER_ID, apart from USER_ID, so the two ids are stored independently.
     */
    public static void setMemberId(Context ctx, String memberId) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(MEMBER_ID, memberId).commit();
    }

    public static String getMemberId(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(MEMBER_ID, "");
    }

    /**
     * Holds one product id at a time; each call replaces the previous one.
     */
    public static void setProductId(Context ctx, String productId) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(PRODUCT_ID, productId).commit();
    }

    public static String getProductId(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(PRODUCT_ID, "");
    }

    /**
     * Holds one service id at a time, separate from the product id.
     */
    public static void setServiceId(Context ctx, String serviceId) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(SERVICE_ID, serviceId).commit();
    }

    /**
     * Returns an empty string when no service id was saved.
     */
    public static String getServiceId(Context ctx) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SERVICE_ID, "");
    }

}
