/*
 * Declares seven string key constants, each valued as the lowercase snake_case form of its own
 * name.
 */
package com.quavanor.constants;

public interface IntentExtras {
    String MOBILE_NUMBER = "mobile_number";
    String USER_DETAILS = "user_details";
    String FRIEND_NAME = "friend_name";
    String FRIEND_IMAGE = "friend_image";
    String FRIEND_ID = "friend_id";
    String MATCHED_USER = "matched_user";

    String USER_ID = "user_id";

}
