/*
 * Holds one profession entry that Gson reads through the SerializedName keys, with toString
 * returning the profession text.
 */
package com.quavanor.api.request;

import com.google.gson.annotations.SerializedName;

public class ProfessionResponse {

    /**
     * There is no setter, so this is filled only by Gson and stays 0 when the key is absent.
     */
    @SerializedName("Id")
    private int id;

    @SerializedName("Profession")
    private String profession;

    public int getId() {
        return id;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * The spinner shows this text.
     */
    @Override
    public String toString() {
        return profession;
    }
}
