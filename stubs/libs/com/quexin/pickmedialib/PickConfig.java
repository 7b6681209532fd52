// Stand-in for com.quexin.pickmedialib (not served by the registry): what to pick and the request
// code handed back in the PickResult.
package com.quexin.pickmedialib;

public class PickConfig {
    private String mimeType = "*/*";
    private int requestCode;

    public void pickImage() {
        mimeType = "image/*";
    }

    String getMimeType() {
        return mimeType;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
