// Stand-in for com.quexin.pickmedialib (not served by the registry): picks through the system
// picker (ACTION_GET_CONTENT) and hands back the picked content as a file path.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class ImagePickContract extends ActivityResultContract<PickConfig, PickResult> {
    // kept from createIntent: parseResult gets no context of its own
    private Context context;
    private int requestCode;

    @Override
    public Intent createIntent(Context context, PickConfig input) {
        this.context = context.getApplicationContext();
        this.requestCode = input.getRequestCode();
        return new Intent(Intent.ACTION_GET_CONTENT).setType(input.getMimeType()).addCategory(Intent.CATEGORY_OPENABLE);
    }

    /** A content Uri is copied into the cache dir; a file Uri gives its path directly. */
    @Override
    public PickResult parseResult(int resultCode, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            return new PickResult(false, requestCode, Collections.emptyList());
        }
        if ("file".equals(uri.getScheme())) {
            return new PickResult(true, requestCode, Collections.singletonList(new ImageItem(uri.getPath())));
        }
        try {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + (ext == null ? "" : "." + ext));
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) throw new FileNotFoundException(uri.toString());
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return new PickResult(true, requestCode, Collections.singletonList(new ImageItem(file.getAbsolutePath())));
        } catch (IOException | SecurityException e) {
            return new PickResult(false, requestCode, Collections.emptyList());
        }
    }
}
