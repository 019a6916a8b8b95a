/*
 * Describes one file to download: its url, directory, file name, id and type. Each ParamsFactory
 * produces params only for engines whose fileType matches its own type.
 */
package com.zaldetec.download;

public interface DownloadParams {

    String tag();

    String url();

    String dic();

    int type();

    String parentDic();

    String fileName();

    String id();

    abstract class ParamsFactory<T extends DownloadParams> {

        public abstract int type();

        public abstract T get(DownloadEngine engine);

        public T getParams(DownloadEngine engine) {
            // A factory yields params only when its type equals the engine's fileType.
            if (type() != engine.fileType)
                return null;
            return get(engine);
        }

    }

}
