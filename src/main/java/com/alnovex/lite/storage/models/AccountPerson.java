package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body and reply of the profile update: the account id with its person data.
 */
public class AccountPerson {
    @SerializedName("account_id")
    private String accountId;
    @SerializedName("person")
    private Person person;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }
}
