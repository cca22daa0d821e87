/*
 * Intent extra keys that carry the account name and the bound phone number between the retrieval
 * screens.
 */
package com.galvafen.sdk.passport.view.fragment.retrieve;

class FindAccountExtras {
    public static final String NAME = "FIND_ACCOUNT_NAME";
    public static final String PHONE_NUMBER = "FIND_ACCOUNT_PHONE_NUMBER";
}
