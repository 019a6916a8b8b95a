/*
 * Connects list view holders to a download manager and reads whiteboard recordings to find the
 * slide images they need. regist sets the one static manager and opens an empty callback list for
 * a homework id. onViewAttachedToWindow and onViewDetachedFromWindow add and remove holder
 * callbacks in both that list and the manager, and unRegist detaches all of an id's callbacks;
 * these three do nothing until regist has run. onBindViewHolder copies stored state and progress
 * onto a bound model, and getCallBack builds the listener that forwards download events to a
 * holder while keeping its model's state in step. dealForUrl streams a recording's JSON into
 * whiteboard event beans, getJsonPicUrls turns its slide switches into image URLs, and
 * getJsonPicFileNames maps those URLs to local file names.
 */
package com.zenvevio.download.utils;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zaldetec.download.DownloadParams;
import com.zaldetec.download.DownloadUrlConfig;
import com.zenvevio.download.BaseDownLoadManager;
import com.zenvevio.download.IBaseViewHolder;
import com.zenvevio.download.dl.DownLoadConstanst;
import com.zenvevio.download.dl.ZMDownLoadCallBack;
import com.zenvevio.download.model.BaseDownLoadBean;
import com.zenvevio.download.model.LoadSlidesEventOptionsBean;
import com.zenvevio.download.model.ModelWrapper;
import com.zenvevio.download.model.SwitchSlideOptionsBean;
import com.zenvevio.download.model.WhiteBoardEventBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every member is static, so the manager and the callback map are shared by all callers in the
 * process.
 */
public class DownLoadUtil {

    public static final String VEDIO_COMPOSE_TEXT = "录像正在合成，休息一会再来看吧。";

    /**
     * Set only by regist. While it is null, onBindViewHolder stops before reading stored state,
     * and attach, detach and unRegist return at once.
     */
    private static BaseDownLoadManager downManager;
    /**
     * Maps a homework id to the callbacks attached for it. It is null until the first regist, and
     * each regist call puts a fresh empty list under its id.
     */
    public static ConcurrentHashMap<String, List<ZMDownLoadCallBack>> callBackCachMap;

    /**
     * Accepts either a ModelWrapper or a bare bean. Any other object, or a wrapper whose model is
     * null, leaves model null, and the method returns before touching the uid. The wrapper or bean
     * is handed to the holder before the manager check, so a holder still gets its data when no
     * manager is registered, only without the stored state.
     */
    public static <T extends BaseDownLoadBean> void onBindViewHolder(Object object, IBaseViewHolder<T> baseHoler) {

        T model = null;
        if (object instanceof ModelWrapper<?>) {
            final ModelWrapper<T> wrapper = (ModelWrapper<T>) object;
            model = wrapper.model;
            baseHoler.setModelWrapper(wrapper);
        } else if (object instanceof BaseDownLoadBean) {
            model = (T) object;
            baseHoler.setModel(model);
        }
        if (downManager == null) {
            return;
        }

        if (model == null) {
            return;
        }
        // getCallBack's listeners pass this uid to isRefresh on every event, so it must be set
        // before any download event for this bind can be matched to the holder.
        baseHoler.setUid(model.getUid());
        //每次绑定的时候，更新内存数据
        final BaseDownLoadBean infoDb = downManager.getAdapter().getInfoDb(model.getUid());
        if (infoDb != null) {
            model.setState(infoDb.getState());
            model.setProgress(infoDb.getProgress());
        }

    }

    /**
     * True for both null and a list with no elements.
     */
    public static boolean isEmpty(List list) {
        return (list == null || list.isEmpty());
    }


    /**
     * Returns a new listener bound to one holder. Each event first runs the base class handling,
     * then reaches the holder only when isRefresh accepts the holder's current uid and the event's
     * tag. A holder's uid changes when it is rebound, so the check runs per event and not once
     * when the listener is built.
     */
    public static <T extends BaseDownLoadBean> ZMDownLoadCallBack getCallBack(final IBaseViewHolder<T> holder) {
        return new ZMDownLoadCallBack<T>() {
            @Override
            public void ready(T tag, DownloadParams downparams, String key) {
                super.ready(tag, downparams, key);
                if (isRefresh(holder.getUid(), tag)) {
                    setState(DownLoadConstanst.READY);
                    holder.ready(tag, downparams, key);
                }

            }

            @Override
            public void onPause(T tag, String key) {
                super.onPause(tag, key);
                if (isRefresh(holder.getUid(), tag)) {
                    setState(DownLoadConstanst.PAUSE);
                    holder.onPause(tag, key);
                }
            }

            @Override
            public void onError(T tag, Throwable t, String key) {
                super.onError(tag, t, key);
                if (isRefresh(holder.getUid(), tag)) {
                    // The error state comes from the tag itself. Only ERROR goes to holder.onError.
                    // Any other state goes to onThaw, whose flag is true only for 128.
                    setState(tag.getState());
                    if (tag.getState() == DownLoadConstanst.ERROR) {
                        holder.onError(tag, t, key);
                    } else {
                        holder.onThaw(tag.getState() == 128, key);
                    }
                }
            }

            @Override
            public void onCompleted(T tag, String key) {
                super.onCompleted(tag, key);
                if (isRefresh(holder.getUid(), tag)) {
                    setState(DownLoadConstanst.COMPLETE);
                    holder.onCompleted(tag, key);
                }
            }

            @Override
            public void onProgress(T tag, float fraction, String downloadSize, String key, String downloadSpeed) {
                super.onProgress(tag, fraction, downloadSize, key, downloadSpeed);
                if (isRefresh(holder.getUid(), tag)) {
                    setState(DownLoadConstanst.LOADING);
                    // The speed string is stored on the tag before the holder is called, so the
                    // holder can read it from the bean as well as from the argument.
                    tag.setSpeed(downloadSpeed);
                    holder.onProgress(tag, fraction, downloadSize, key, downloadSpeed);
                }
            }

            // Writes the state to the model the holder shows. For a holder bound through a
            // wrapper, the wrapper's model is first copied into the holder, since
            // onBindViewHolder's wrapper path sets only the wrapper; without the copy, getModel()
            // could be null or a bean from an earlier bind.
            public void setState(int state) {
                if (holder.getModelWrapper() != null) {
                    holder.setModel((T) holder.getModelWrapper().model);
                }
                holder.getModel().setState(state);
            }
        };
    }

    /**
     * Detaches and forgets all callbacks of one id. With no manager set, it returns without
     * touching the map, so the id's list stays in place. An id that was never registered is
     * ignored.
     */
    public static void unRegist(String homeworkId) {
        if (downManager == null) {
            return;
        }
        if (callBackCachMap == null) {
            return;
        }
        if (callBackCachMap.containsKey(homeworkId)) {
            // remove hands back the list it takes out, so the callbacks are detached from the
            // manager after they are already gone from the map.
            List<ZMDownLoadCallBack> callBacks = callBackCachMap.remove(homeworkId);
            for (ZMDownLoadCallBack callback : callBacks) {
                downManager.removeGlobalDownloadListener(callback);
            }
        }
    }

    public static void regist(String homeworkId, BaseDownLoadManager downmagaer) {
        // One static manager serves every homework id. Each regist replaces it, and unRegist,
        // attach and detach all use the one set last.
        // The id's callbacks are first detached from the manager that is being replaced.
        unRegist(homeworkId);
        downManager = downmagaer;
        if (callBackCachMap == null) {
            // Created on first use with a small initial capacity, which grows as more ids are
            // registered.
            callBackCachMap = new ConcurrentHashMap<>(3);
        }
        // Any list already stored for this id is replaced by this empty one; unRegist above has
        // already detached that list's callbacks.
        List<ZMDownLoadCallBack> list = new ArrayList<>(10);
        callBackCachMap.put(homeworkId, list);

    }

    /**
     * Only ids that went through regist are tracked. For any other id, the callback is neither
     * stored nor added to the manager. The same callback attached twice is stored twice in the
     * list.
     */
    public static void onViewAttachedToWindow(String homeworkId, ZMDownLoadCallBack callBack) {
        if (downManager == null) {
            return;
        }
        if (callBackCachMap == null) {
            return;
        }
        if (callBackCachMap.containsKey(homeworkId)) {
            List<ZMDownLoadCallBack> zmDownLoadCallBacks = callBackCachMap.get(homeworkId);
            zmDownLoadCallBacks.add(callBack);
            downManager.addGlobalDownloadListener(callBack);
        }
    }

    /**
     * Removes one occurrence of the callback from the id's list, so a callback attached twice
     * keeps one entry after a single detach. For an unregistered id, nothing is removed.
     */
    public static void onViewDetachedFromWindow(String homeworkId, ZMDownLoadCallBack callBack) {
        if (downManager == null) {
            return;
        }
        if (callBackCachMap == null) {
            return;
        }
        if (callBackCachMap.containsKey(homeworkId)) {
            List<ZMDownLoadCallBack> zmDownLoadCallBacks = callBackCachMap.get(homeworkId);
            zmDownLoadCallBacks.remove(callBack);
            downManager.removeGlobalDownloadListener(callBack);
        }
    }

    /**
     * Reports a file type outside 1 to 4 as an error whatever its state, and also marks the bean
     * as needing neither JSON nor MP3. For example, fileType 0 or 5 returns true and sets both
     * flags, while fileType 2 returns true only when the state is ERROR.
     */
    public static boolean isError(BaseDownLoadBean model) {
        if (model.getFileType() <= 0 || model.getFileType() > 4) {
            model.setNotNeedJson(true);
            model.setNotNeedMp3(true);
            return true;
        }
        // ERROR is the state that the callback's onError routes to holder.onError.
        return model.getState() == DownLoadConstanst.ERROR;
    }

    /**
     * Matches only PAUSE, the state the listener's onPause writes.
     */
    public static boolean isPause(BaseDownLoadBean model) {
        return model.getState() == DownLoadConstanst.PAUSE;
    }

    /**
     * Both READY and LOADING count, matching the states that ready and onProgress write.
     */
    public static boolean isLoadingOrReady(BaseDownLoadBean model) {
        return model.getState() == DownLoadConstanst.READY || model.getState() == DownLoadConstanst.LOADING;
    }

    /**
     * True for every client state other than the string "3", including null, because equals is
     * called on the literal.
     */
    public static boolean isVideoCompose(BaseDownLoadBean sourceModel) {
        return !"3".equals(sourceModel.getClientState());
    }

    /**
     * Replays the events in file order, remembering the slide uid of the last load-slides event
     * and adding one URL per switch-slide event. Example: a load of uid abc followed by switches
     * to pages 1 and 3 yields the slide base URL plus abc/slide-1.png and abc/slide-3.png.
     * Repeated switches to one page add the URL again. A null result from dealForUrl gives an
     * empty list.
     */
    public static List<String> getJsonPicUrls(String path) {

        CopyOnWriteArrayList list = dealForUrl(path);
        List<String> jsonImgUrls = new ArrayList<>();
        if (list != null) {
            // Starts empty, so a switch seen before any load-slides event builds a URL with no
            // slide uid.
            String slideUid = "";
            for (int z = 0; z < list.size(); z++) {
                WhiteBoardEventBean whiteBoardEventBean = (WhiteBoardEventBean) list
                        .get(z);
                if (whiteBoardEventBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                    slideUid = ((LoadSlidesEventOptionsBean) (whiteBoardEventBean
                            .getActionOptions()))
                            .getSlideUid();
                } else if (whiteBoardEventBean.getActionOptions() instanceof SwitchSlideOptionsBean) {
                    int count = ((SwitchSlideOptionsBean) (whiteBoardEventBean
                            .getActionOptions()))
                            .getPageNum();
                    // The uid stays draftboard until the next load-slides event, so every switch
                    // in between adds nothing.
                    if ("draftboard".equals(slideUid)) {
                        //空白画板，不下载
                    } else {
                        jsonImgUrls.add(DownloadUrlConfig.INSTANCE.getSlideBaseUrl() + slideUid
                                + "/slide-" + count + ".png");
                    }
                }
            }
        }
        return jsonImgUrls;
    }

    /**
     * Strips the primary, slide and secondary base URLs in that order. It then joins the part
     * before the last slash, a fixed marker string, the text between the last hyphen and the last
     * dot, and .png. Example: abc/slide-3.png becomes abc, the marker, 3, then .png. Null entries
     * are skipped. An entry with no slash or no dot makes substring throw; that entry is printed
     * and dropped, so the result can be shorter than the input.
     */
    public static List<String> getJsonPicFileNames(List<String> jsonPicUrls) {
        List<String> after = new ArrayList<>();
        String url;
        for (int i = 0; i < jsonPicUrls.size(); i++) {
            try {
                if (jsonPicUrls.get(i) != null) {
                    url = jsonPicUrls.get(i).replace(DownloadUrlConfig.INSTANCE.getPrimaryBaseUrl(), "");
                    url = url.replace(DownloadUrlConfig.INSTANCE.getSlideBaseUrl(), "");
                    url = url.replace(DownloadUrlConfig.INSTANCE.getSecondaryBaseUrl(), "");
                    after.add(url.substring(0, url.lastIndexOf("/")) + "examplecorp" + url.substring(url.lastIndexOf("-") + 1, url.lastIndexOf(".")) + ".png");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return after;
    }

    /**
     * Reads the "whiteboard" event arrays of a recording file; returns null when parsing takes 60 seconds or more.
     */
    public static CopyOnWriteArrayList dealForUrl(String path) {
        // The time limit from the doc comment is tested only when an event array opens, so one
        // long event is never interrupted. Once the limit passes, the result is null and not a
        // partial list.
        long start = System.currentTimeMillis();
        // A raw list holding WhiteBoardEventBean items; getJsonPicUrls casts each element back.
        CopyOnWriteArrayList list = new CopyOnWriteArrayList<>();
        File file = new File(path);
        List urls = new ArrayList<>();
        // the action name carries over to following events that do not set one
        String actionName = "";
        // Both streams are closed on every exit, including the early null return. A missing file
        // or a read or JSON syntax error is printed, and the events parsed before it are still
        // returned.
        try (FileInputStream fis = new FileInputStream(file);
             JsonReader reader = new JsonReader(new InputStreamReader(fis, "UTF-8"))) {
            // The top level must be an object. Only its whiteboard key is read, and every other
            // key's value is skipped whole.
            reader.beginObject();
            while (reader.hasNext()) {
                JsonToken tokentemp = reader.peek();
                if (tokentemp == JsonToken.NAME) {
                    String name = reader.nextName();
                    switch (name) {
                        // The whiteboard value is expected to be an array of event arrays. A value
                        // of any other type is skipped, and non-array items inside it are skipped
                        // too.
                        case "whiteboard":
                            tokentemp = reader.peek();
                            if (tokentemp == JsonToken.BEGIN_ARRAY) {
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    tokentemp = reader.peek();
                                    if (tokentemp == JsonToken.BEGIN_ARRAY) {
                                        reader.beginArray();
                                        if (System.currentTimeMillis() - start < 60000) {
                                            //do nothing
                                        } else {
                                            return null;
                                        }
                                        // One bean per event array, added to the list once the
                                        // array ends, even when none of its fields matched.
                                        WhiteBoardEventBean whiteBoardEventBean = new WhiteBoardEventBean();
                                        for (int l = 0; reader.hasNext(); l++) {
                                            // The first item of an event is never stored. A
                                            // non-number is skipped here; a number is left in
                                            // place and consumed by the next pass, which skips any
                                            // item that is not an array.
                                            if (l == 0) {
                                                tokentemp = reader.peek();
                                                if (tokentemp != JsonToken.NUMBER) {
                                                    reader.skipValue();
                                                }
                                            } else if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                reader.beginArray();
                                                for (int z = 0; reader.hasNext(); z++) {
                                                    // Payload positions 0, 1 and 2 hold x, y and the
                                                    // action id. A non-number in any of them leaves that
                                                    // field unset.
                                                    if (z < 3) {
                                                        switch (z) {
                                                            case 0:
                                                                tokentemp = reader.peek();
                                                                if (tokentemp == JsonToken.NUMBER) {
                                                                    whiteBoardEventBean.setX(reader.nextDouble());
                                                                } else {
                                                                    reader.skipValue();
                                                                }
                                                                break;
                                                            case 1:
                                                                tokentemp = reader.peek();
                                                                if (tokentemp == JsonToken.NUMBER) {
                                                                    whiteBoardEventBean.setY(reader.nextDouble());
                                                                } else {
                                                                    reader.skipValue();
                                                                }
                                                                break;
                                                            case 2:
                                                                tokentemp = reader.peek();
                                                                if (tokentemp == JsonToken.NUMBER) {
                                                                    whiteBoardEventBean.setActionId(reader.nextDouble());
                                                                } else {
                                                                    reader.skipValue();
                                                                }
                                                                break;
                                                        }

                                                    } else {
                                                        // Position 3 is either the end flag or the action
                                                        // name. A string here also updates the carried
                                                        // actionName.
                                                        if (z == 3) {
                                                            tokentemp = reader.peek();
                                                            if (tokentemp == JsonToken.BOOLEAN) {
                                                                whiteBoardEventBean.setIsEnd(reader.nextBoolean());
                                                            } else if (tokentemp == JsonToken.STRING) {
                                                                actionName = reader.nextString();
                                                                whiteBoardEventBean.setActionName(actionName);
                                                            } else {
                                                                reader.skipValue();
                                                            }
                                                        } else if (z == 4) {
                                                            tokentemp = reader.peek();
                                                            if (tokentemp == JsonToken.BOOLEAN) {
                                                                whiteBoardEventBean.setIsEnd(reader.nextBoolean());
                                                            } else {
                                                                switch (actionName) {
                                                                    // The options array is slide uid, show index and
                                                                    // ratio, and extra items are skipped. When the value
                                                                    // is not an array, it is skipped and an empty
                                                                    // options bean is still attached.
                                                                    case "!load-slides":
                                                                        LoadSlidesEventOptionsBean loadSlidesEventOptionsBean = new LoadSlidesEventOptionsBean();
                                                                        whiteBoardEventBean.setActionName("!load-slides");
                                                                        tokentemp = reader.peek();
                                                                        if (tokentemp == JsonToken.BEGIN_ARRAY) {
                                                                            reader.beginArray();
                                                                            int pos = 0;
                                                                            while (reader.hasNext()) {
                                                                                tokentemp = reader.peek();
                                                                                if (pos == 0) {
                                                                                    if (tokentemp == JsonToken.STRING) {
                                                                                        loadSlidesEventOptionsBean.setSlideUid(reader.nextString());
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                } else if (pos == 1) {
                                                                                    if (tokentemp == JsonToken.NUMBER) {
                                                                                        loadSlidesEventOptionsBean.setShowIndex(reader.nextInt());
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                } else if (pos == 2) {
                                                                                    if (tokentemp == JsonToken.NUMBER) {
                                                                                        loadSlidesEventOptionsBean.setRatio(reader.nextDouble());
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                } else {
                                                                                    reader.skipValue();
                                                                                }
                                                                                pos++;
                                                                            }
                                                                            reader.endArray();
                                                                            whiteBoardEventBean.setActionOptions(loadSlidesEventOptionsBean);
                                                                        } else {
                                                                            reader.skipValue();
                                                                            whiteBoardEventBean.setActionOptions(loadSlidesEventOptionsBean);
                                                                        }
                                                                        break;
                                                                    // Only the first item, the page number, is kept. The
                                                                    // options bean is attached whether or not the value
                                                                    // was an array, so the event still counts as a
                                                                    // switch in getJsonPicUrls even without a page
                                                                    // number.
                                                                    case "!switch-slide":
                                                                        SwitchSlideOptionsBean switchSlideOptionsBean = new SwitchSlideOptionsBean();
                                                                        tokentemp = reader.peek();
                                                                        if (tokentemp == JsonToken.BEGIN_ARRAY) {
                                                                            reader.beginArray();
                                                                            for (int i = 0; reader.hasNext(); i++) {
                                                                                if (i == 0) {
                                                                                    tokentemp = reader.peek();
                                                                                    if (tokentemp == JsonToken.NUMBER) {
                                                                                        switchSlideOptionsBean.setPageNum(reader.nextInt());
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                } else {
                                                                                    reader.skipValue();
                                                                                }
                                                                            }
                                                                            reader.endArray();
                                                                        } else {
                                                                            reader.skipValue();
                                                                        }
                                                                        whiteBoardEventBean.setActionName("!switch-slide");
                                                                        whiteBoardEventBean.setActionOptions(switchSlideOptionsBean);
                                                                        break;
                                                                    // Options of any other action are skipped and the
                                                                    // bean gets no options, so getJsonPicUrls ignores
                                                                    // the event.
                                                                    default:
                                                                        reader.skipValue();
                                                                        break;
                                                                }
                                                            }

                                                        } else if (z == 5) {
                                                            tokentemp = reader.peek();
                                                            if (tokentemp == JsonToken.BOOLEAN) {
                                                                whiteBoardEventBean.setIsEnd(reader.nextBoolean());
                                                            } else {
                                                                reader.skipValue();
                                                            }
                                                        } else {
                                                            tokentemp = reader.peek();
                                                            if (tokentemp == JsonToken.STRING) {
                                                                whiteBoardEventBean.setText(reader.nextString());
                                                            } else {
                                                                reader.skipValue();
                                                            }

                                                        }
                                                    }
                                                }
                                                reader.endArray();
                                            } else {
                                                reader.skipValue();
                                            }

                                        }
                                        list.add(whiteBoardEventBean);
                                        reader.endArray();
                                    } else {
                                        reader.skipValue();
                                    }
                                }
                                reader.endArray();
                            } else {
                                reader.skipValue();
                            }
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Either the full list or, after a caught exception, the events parsed so far; only the
        // time limit yields null.
        return list;
    }

}
