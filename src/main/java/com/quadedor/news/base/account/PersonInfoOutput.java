package com.quadedor.news.base.account;

import androidx.annotation.Keep;
/**
 * Personal information model
 */
@Keep
public class PersonInfoOutput {

    // User id
    public String userId;
    // Small avatar address
    public String smallAvatar;
    // Nicknames
    public String nickname;
    // Age
    public int age;
    // Gender
    public int gender;
    // Date of birth
    public String birthday;
    // Address information
    public String location;
    // Ban information
    public int forbidTalkStatus;
}
