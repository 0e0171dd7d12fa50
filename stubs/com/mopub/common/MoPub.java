/*
 * Stand-in for the MoPub SDK's entry point (the MoPub SDK can't be had here): gives the one
 * PersonalInfoManager of the process.
 */
package com.mopub.common;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {

    private static final PersonalInfoManager PERSONAL_INFO_MANAGER = new PersonalInfoManager();

    public static PersonalInfoManager getPersonalInformationManager() {
        return PERSONAL_INFO_MANAGER;
    }
}
