/*
 * Gives each model a JSON round trip with Gson: writing serialises its fields, while reading fills
 * this same instance instead of making a new one.
 */
package app.base.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.io.Serializable;

/**
 * Base of models that are kept as JSON: toJsonString writes this object, setModelByJson fills it.
 */
public class BaseModel implements Serializable {

    /**
     * Fills this object's fields from json. A null or bad json leaves them as they are.
     */
    public void setModelByJson(String json) {
        if (json == null) {
            return;
        }
        try {
            // Gson builds the top-level object through the creator, i.e. into this object.
            Gson gson = new GsonBuilder().registerTypeAdapter(getClass(), (InstanceCreator<Object>) type -> this).create();
            // The returned object is this one, so the result is dropped. Fields named in json are
            // overwritten, and fields missing from it keep their current values. Parse errors are
            // printed and swallowed.
            gson.fromJson(json, getClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
