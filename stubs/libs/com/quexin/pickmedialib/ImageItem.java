// Stand-in for com.quexin.pickmedialib (not served by the registry): one picked image, as a path.
package com.quexin.pickmedialib;

public class ImageItem {
    private final String path;

    ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
