/*
 * Caches report events on external storage and uploads them later in batches. saveReport appends
 * each item, Java-serialized, to a session-named file in report/<event code>/ under the app's
 * external files directory. uploadCachedReports reads every file except the current session's,
 * wraps the objects in BatchEventBean lists, and hands each directory to BatchReportUploader,
 * which deletes the files once the server accepts them. Both paths need ReportConfig's context and
 * session id set first, and they catch and print failures instead of throwing.
 */
package com.norrotia.base.report;

import android.os.Environment;
import android.text.TextUtils;

import com.norrotia.base.report.ReportConstants.EventType;
import com.norrotia.base.report.bean.BatchEventBean;
import com.norrotia.base.report.bean.LiveDelayEvent;
import com.norrotia.base.report.bean.NetShakeEvent;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 缓存上报数据
 */

public class ReportCache {


    /**
     * Items must be Serializable for writeObject to succeed; a failure there is printed by
     * appendObject and the item is lost. Example: saving under "live_user_lag" appends to
     * report/2/<sessionId>.
     */
    public static <T> void saveReport(String eventCode, T item) {
        try {
            String extState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(extState)) {
                File reportDir = ReportConfig.getContext().getExternalFilesDir(
                        "report");
                if (reportDir == null || !reportDir.exists() ||
                        TextUtils.isEmpty(eventCode) || item == null) {
                    return;
                }

                // An unknown event name maps to -1, so its items go to a directory named "-1".
                File eventDir = new File(reportDir, ReportConstants.getEventCode(eventCode).toString());
                if (!eventDir.exists()) {
                    if (!eventDir.mkdir()) {
                        return;
                    }
                }

                // There is one file per session and event type, so every save in a session appends
                // to the same file.
                File ykFile = new File(eventDir, ReportConfig.getSessionId());
                boolean isExist = ykFile.exists();
                isExist = isExist || ykFile.createNewFile();
                if (isExist) {
                    appendObject(ykFile, item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uploadCachedReports() {
        try {
            String extState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(extState)) {
                File reportDir = ReportConfig.getContext().getExternalFilesDir(
                        "report");
                if (reportDir == null || !reportDir.exists()) {
                    return;
                }

                File[] eventDirs = reportDir.listFiles();
                if (eventDirs == null || eventDirs.length == 0) {
                    return;
                }

                for (File eventDir : eventDirs) {
                    if (!eventDir.isFile()) {
                        try {
                            // Directory names are the numeric codes written by saveReport; a
                            // non-numeric name throws, and the catch below skips that directory.
                            int eventType = Integer.parseInt(eventDir.getName());

                            List eventList = createEventList(eventType);
                            loadObjects(eventDir, eventList);

                            if (eventList.isEmpty()) {
                                continue;
                            }

                            // getEventName returns null for codes with no name, such as -1.
                            String eventName = ReportConstants.getEventName(eventType);

                            List<BatchEventBean> reportList = new ArrayList<>();

                            // Lag events are merged before sending; every other type is sent as
                            // one batch that holds all the loaded objects.
                            if (EventType.LAG == eventType) {
                                mergeNetShakeEvents(eventName, reportList, eventList);
                            } else {
                                BatchEventBean report = new BatchEventBean(eventName,
                                        eventList);
                                reportList.add(report);
                            }

                            if (reportList.isEmpty()) {
                                continue;
                            }

                            // The upload is asynchronous and deletion happens in its callback, so
                            // the files stay on disk until the server answers.
                            BatchReportUploader.uploadFilesBatch(eventDir, reportList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the file in append mode and writes one object, so that the file stays a single object
     * stream that loadObjects can read.
     */
    private static <T> void appendObject(File ykFile, T item) {
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(ykFile, true);
            ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);

            // ObjectOutputStream writes a 4-byte stream header as soon as it is built, and a
            // reader expects that header only once. On a new file the position is exactly 4, so
            // the header is kept. On a file that already holds N bytes the position is N+4, and
            // truncating to N removes the second header.
            if (fileOut.getChannel().position() > 4) {
                fileOut.getChannel().truncate(
                        fileOut.getChannel().position() - 4
                );
            }

            objectOut.writeObject(item);
            objectOut.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static File[] listFilesContaining(File dir, final String substring) {
        return dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                try {
                    if (pathname.getName().contains(substring)) {
                        return true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Appends every object stored in dir's files to result. It skips the current session's file
     * because saveReport may still be writing to it. Casts are unchecked, so an object of another
     * type surfaces only where the list is used, as in the instanceof test of mergeNetShakeEvents.
     */
    public static <T> void loadObjects(File dir, List<T> result) {
        if (dir == null || result == null) {
            return;
        }
        // 去除掉当前session文件
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.getName().contains(ReportConfig.getSessionId())) {
                    return false;
                } else {
                    return true;
                }
            }
        });
        if (files == null || files.length == 0) {
            return;
        }
        try {
            for (File file : files) {
                if (file.isDirectory()) {
                    continue;
                }

                ObjectInputStream objectReader = null;
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    objectReader = new ObjectInputStream(fis);

                    // Reading stops when the file stream reports no bytes left; each pass reads
                    // one object written by appendObject.
                    int lastPosition = fis.available();
                    while (lastPosition > 0) {
                        T t = (T) objectReader.readObject();
                        result.add(t);
                        lastPosition = fis.available();
                    }
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (objectReader != null) {
                        objectReader.close();
                    } else if (fis != null) {
                        fis.close();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Groups NetShakeEvents by lesson id in two pools, channel "TENCENT" and all others. Each
     * group becomes one LiveDelayEvent, which takes channel, lesson, os and user from the group's
     * first event and adds every lag in order. The lesson and delay lists stay index-aligned.
     * Example: (TENCENT, L1, 3), (TENCENT, L1, 5) and (X, L1, 2) give two batches: L1 with lags 3
     * and 5, and L1 with lag 2.
     */
    private static void mergeNetShakeEvents(String eventName, List<BatchEventBean> reportList, List eventList) {
        List<String> tencentLessons = new ArrayList<>();
        List<LiveDelayEvent> tencentDelays = new ArrayList<>();

        List<String> otherLessons = new ArrayList<>();
        List<LiveDelayEvent> otherDelays = new ArrayList<>();

        Iterator iterator = eventList.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!(obj instanceof NetShakeEvent)) {
                continue;
            }
            NetShakeEvent netShakeEvent = (NetShakeEvent) obj;

            // A null channel falls into the other pool, where events of different channels that
            // share a lesson id merge into the first event's entry.
            if ("TENCENT".equals(netShakeEvent.getChannel())) {
                int index = tencentLessons.indexOf(netShakeEvent.getLessonId());
                if (index == -1) {
                    LiveDelayEvent delayEvent = new LiveDelayEvent();
                    delayEvent.setChannel(netShakeEvent.getChannel());
                    delayEvent.setLessonId(netShakeEvent.getLessonId());
                    delayEvent.setOs(netShakeEvent.getOs());
                    delayEvent.setUserId(netShakeEvent.getUserId());
                    delayEvent.addLag(netShakeEvent.getLag());

                    tencentDelays.add(delayEvent);
                    tencentLessons.add(netShakeEvent.getLessonId());
                } else {
                    tencentDelays.get(index).addLag(netShakeEvent.getLag());
                }
            } else {
                int index = otherLessons.indexOf(netShakeEvent.getLessonId());
                if (index == -1) {
                    LiveDelayEvent delayEvent = new LiveDelayEvent();
                    delayEvent.setChannel(netShakeEvent.getChannel());
                    delayEvent.setLessonId(netShakeEvent.getLessonId());
                    delayEvent.setOs(netShakeEvent.getOs());
                    delayEvent.setUserId(netShakeEvent.getUserId());
                    delayEvent.addLag(netShakeEvent.getLag());

                    otherDelays.add(delayEvent);
                    otherLessons.add(netShakeEvent.getLessonId());
                } else {
                    otherDelays.get(index).addLag(netShakeEvent.getLag());
                }
            }
        }

        // Each non-empty pool becomes its own batch under the same event name, so at most two
        // batches are added.
        if (!tencentDelays.isEmpty()) {
            reportList.add(new BatchEventBean(eventName, tencentDelays));
        }
        if (!otherDelays.isEmpty()) {
            reportList.add(new BatchEventBean(eventName, otherDelays));
        }
    }

    /**
     * Every type gets a new, empty raw ArrayList; eventType does not change the result.
     */
    private static List createEventList(int eventType) {
        List eventList = new ArrayList();
        return eventList;
    }

    private static List<Integer> getDefaultEventTypes() {
        List<Integer> eventTypes = new ArrayList<>();
        eventTypes.add(EventType.LAG);
        return eventTypes;
    }
}
