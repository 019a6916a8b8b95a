/*
 * Declares the playback network operations: adding, deleting and listing tags; reporting a watch,
 * a finish, replay progress and an event; and fetching chat, questions, red packets and red-packet
 * counts, plus submitting answers. Methods that return a Disposable let the caller dispose the
 * request, while the void reports give no such handle. Results come back through the
 * PlaybackCallback argument.
 */
package com.cyvozo.pellemex.mini.playback.callback;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface PlaybackService {
    /**
     * userId is an int here, while the other userId parameters in this interface are long.
     */
    Disposable findAllTags(Context context, int lessonId, String courseType, int userId, PlaybackCallback callback);
    void reportEvent(Context context, String courseType, PlaybackCallback callback);
    void watchPlayback(Context context, int classId, int lessonId, int groupId, String prodId, PlaybackCallback callback);
    /**
     * 课程回放打点添加
     *
     * @param progress 回放进度毫秒数
     */
    Disposable addTag(Context context, int classId, String prodId, int lessonId, long progress, Bitmap bitmap, PlaybackCallback callback);

    /**
     * 课程回放打点删除
     * tagId: 打点id
     */
    Disposable deleteTag(Context context, int classId, String prodId, int lessonId, long progress, String tagId, PlaybackCallback callback);

    /**
     * userId is passed in explicitly here. PlaybackServiceImpl also adds
     * CoreApplication.getUserId2(), so both values are sent.
     */
    void reportReplayProgress(Context context, int classId, int lessonId, int groupId, String prodId, long progress, long userId, PlaybackCallback callback);

    /**
     * progress comes first here, while PlaybackRequests.reportFinish receives classId before
     * progress. Keep the two mappings in step when editing either one.
     */
    void finishPlayback(Context context, long progress, int classId, int lessonId, int groupId, String prodId, PlaybackCallback callback);

    /**
     * PlaybackServiceImpl names this prodId parameter userId.
     */
    Disposable fetchChat(Context context, long timestamp, long endTime, int classId, String prodId, int groupId, String learnFirstLevelSubject, PlaybackCallback callback);

    Disposable submitAnswer(Context context, List<Object> publishAnswerSignal, int lessonId, String courseType, long userId, String questionId, PlaybackCallback callback);
    Disposable fetchRedPacketNumber(Context context, int lessonId, String courseType, long rd, long stopRd, PlaybackCallback callback);
    Disposable fetchRedPackets(Context context, int lessonId, String courseType, long timestamp, PlaybackCallback callback) ;
    Disposable fetchQuestions(Context context, int lessonId, String courseType, PlaybackCallback callback);
}
