// Stand-in for com.quexin.pickmedialib (not served by the registry): the outcome of a pick.
package com.quexin.pickmedialib;

import java.util.List;

public class PickResult {
    private final boolean success;
    private final int requestCode;
    private final List<ImageItem> items;

    PickResult(boolean success, int requestCode, List<ImageItem> items) {
        this.success = success;
        this.requestCode = requestCode;
        this.items = items;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<ImageItem> getItems() {
        return items;
    }
}
