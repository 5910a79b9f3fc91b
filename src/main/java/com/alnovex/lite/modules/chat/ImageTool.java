package com.alnovex.lite.modules.chat;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.alnovex.lite.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageTool {

    /**
     * An empty JPEG file in the app's pictures directory, for the camera to write its shot into.
     */
    public static File createTempImageFile(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * Loads the picture at url into the view as a circle, with the anonymous avatar until it
     * arrives.
     */
    public static void loadFromUrlToImageView(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.chat_anonymous_avatar))
                .into(imageView);
    }
}
