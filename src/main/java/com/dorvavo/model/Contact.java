/*
 * Holds one contact's fields as loaded from the phone. The id is fixed by the constructor and the
 * other fields change through setters. Pinyin has no getter and is read only through getFirstChar.
 */
package com.dorvavo.model;

import android.text.TextUtils;

public class Contact {
    /**
     * The id the adapter keys its selection on; it is null when the no-argument constructor is
     * used.
     */
    private String id;
    private String name;
    private String phoneNumber;
    private String email;
    private String nickName;
    private String address;
    private String pinyin;
    private String avatar;

    public Contact() {
    }

    public Contact(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The sort key: the first letter of the pinyin, upper case, or '#' when there is none.
     */
    public char getFirstChar() {
        // Example: pinyin "zhang" gives 'Z'; a null or empty pinyin gives '#'.
        return TextUtils.isEmpty(pinyin) ? '#' : Character.toUpperCase(pinyin.charAt(0));
    }
}
