// Stand-in for SVGAPlayer: reads an animation file (asset, URL or stream) on its executor and reports it on the main thread; the stand-in's file is one image (PNG), anything else is an error.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    public static final class Companion {
        public void setThreadPoolExecutor(ThreadPoolExecutor executor) {
            SVGAParser.executor = executor;
        }
    }

    public static final Companion Companion = new Companion();
    private static Executor executor = Executors.newCachedThreadPool();
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(final String name, ParseCompletion callback) {
        read(new Source() {
            @Override
            public InputStream open() throws IOException {
                return context.getAssets().open(name);
            }
        }, callback, true);
    }

    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback);
    }

    public void decodeFromURL(final URL url, ParseCompletion callback) {
        read(new Source() {
            @Override
            public InputStream open() throws IOException {
                // The URL is opened and read again on every call, while the library caches what it
                // downloads.
                return url.openStream();
            }
        }, callback, true);
    }

    /**
     * The cacheKey argument is ignored here, while the library uses it to cache the parsed
     * animation.
     */
    public void decodeFromInputStream(final InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        read(new Source() {
            @Override
            public InputStream open() {
                return inputStream;
            }
        }, callback, closeInputStream);
    }

    private void read(final Source source, final ParseCompletion callback, final boolean close) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                InputStream in = null;
                try {
                    in = source.open();
                    Bitmap frame = BitmapFactory.decodeStream(in);
                    entity = frame == null ? null : new SVGAVideoEntity(frame);
                } catch (Exception e) {
                    entity = null;
                } finally {
                    if (close && in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                final SVGAVideoEntity result = entity;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onComplete(result);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }
}
