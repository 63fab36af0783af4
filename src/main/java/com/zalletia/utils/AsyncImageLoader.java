/*
 * Loads a drawable for an http or https URL, serving it from a file in the app cache directory
 * when that file exists and otherwise downloading it on a new thread. loadDrawable returns a
 * cached image at once. On a miss it returns null, and a worker thread runs loadImageFromUrl to
 * fill the cache file and decodes it. A Handler then passes the result to an ImageCallback on the
 * thread that called loadDrawable. The cache file is the only state shared between calls.
 */
package com.zalletia.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 异步加载网络图片,保存到本地后加载图片，便于下次使用时本地加载
 */
public class AsyncImageLoader {

    /**
     * Used only for its cache directory, which holds the downloaded files.
     */
    private Context context;

    public AsyncImageLoader(Context context) {
        super();
        this.context = context;
    }

    public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) throws IOException {


        // Any other scheme returns null without starting a download or calling the callback.
        if (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl)) {
        } else {
            return null;
        }

        String imgName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        final File file = new File(context.getCacheDir(), imgName);
        if (file.exists()) {
            FileInputStream in = new FileInputStream(file);
            Drawable d = Drawable.createFromStream(in, "src");
            in.close();
            return d;
        }

        // Built on the caller's thread, so the callback runs there; that thread needs a Looper, as
        // the main thread has.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // loadImageFromUrl logs its own errors and returns, so this open still runs.
                    // If no file was created or a failed one was deleted it throws
                    // FileNotFoundException and no callback is sent.
                    loadImageFromUrl(imageUrl, file);
                    FileInputStream in = new FileInputStream(file);
                    Drawable d = Drawable.createFromStream(in, "src");
                    in.close();
                    Message message = handler.obtainMessage(0, d);
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // On a miss, null here only means the image will arrive later through the callback.
        return null;
    }

    /**
     * Copies the URL stream into imgFile in 1024-byte chunks. Errors are logged, never thrown; a
     * read or write error deletes imgFile.
     */
    public void loadImageFromUrl(String url, File imgFile) {
        URL m;
        InputStream i = null;
        DataInputStream in = null;
        FileOutputStream out = null;
        try {
            m = new URL(url);
            i = m.openStream();
            in = new DataInputStream(i);
            out = new FileOutputStream(imgFile);
            byte[] buffer = new byte[1024];
            int byteread = 0;
            while ((byteread = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }
            i.close();
            in.close();
            out.close();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                // The streams are closed before the delete so that the partly written file is
                // released.
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e2) {
            }
            imgFile.delete();
        }
    }

    /**
     * Receives the decoded drawable together with the requested URL, so one callback can serve
     * several loads.
     */
    public interface ImageCallback {
        public void imageLoaded(Drawable imageDrawable, String imageUrl);
    }
}
