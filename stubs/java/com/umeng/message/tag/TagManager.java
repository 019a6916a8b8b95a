// Stand-in for Umeng push: the device's push tags, kept in memory.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> tags);
    }

    private final Set<String> tags = new LinkedHashSet<>();

    /**
     * Succeeds at once with remain left 0; Umeng answers from its server with the tags still
     * allowed.
     */
    public void addTags(TCallBack callBack, String... add) {
        tags.addAll(Arrays.asList(add));
        callBack.onMessage(true, new ITagManager.Result());
    }

    public void deleteTags(TCallBack callBack, String... delete) {
        tags.removeAll(Arrays.asList(delete));
        callBack.onMessage(true, new ITagManager.Result());
    }

    public void getTags(TagListCallBack callBack) {
        callBack.onMessage(true, new ArrayList<>(tags));
    }
}
