package com.norneVio;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One ad request of the game: its values ("id", "type", "openType", "code" and any others) and the
 * results the adapter reports back, which the game reads from loadStatus, openStatus, closed and
 * clicked.
 */
public class ADParam implements Serializable {
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";

    private final HashMap<String, String> values;
    public String loadStatus = "";
    public String openStatus = "";
    public boolean closed;
    public boolean clicked;

    public ADParam(HashMap<String, String> values) {
        this.values = values;
    }

    public int getId() {
        String id = getValue("id");
        return id.length() > 0 ? Integer.parseInt(id) : 0;
    }

    public String getType() {
        return getValue("type");
    }

    public String getOpenType() {
        return getValue("openType");
    }

    public String getCode() {
        return getValue("code");
    }

    /**
     * An absent value is the empty string.
     */
    public String getValue(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }

    public void setStatusLoadSuccess() {
        loadStatus = SUCCESS;
    }

    public void setStatusLoadFail() {
        loadStatus = FAIL;
    }

    public void setStatusClosed() {
        closed = true;
    }

    public void openSuccess() {
        openStatus = SUCCESS;
    }

    public void openFail() {
        openStatus = FAIL;
    }

    public void onClicked() {
        clicked = true;
    }

    @Override
    public String toString() {
        return "ADParam" + values;
    }
}
