/*
 * Declares what a playback screen can ask its presenter to do: fetch lesson data, add tags, submit
 * answers and report viewing, with onDestroy ending pending work. Every method returns void, so
 * any result has to reach the caller some other way.
 */
package com.cyvozo.pellemex.mini.playback.presenter;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 回放功能展示接口.
 */
public interface PlaybackPresenter {

    void loadTags();

    void loadChat();

    void loadPlaybackInfo();

    void onDestroy();

    void reportFinish(long eventId);

    void reportWatch();

    void loadQuestions();

    void loadRedPacket(long userId);

    void submitAnswer(List<Object> answers, String questionId, long userId);

    void addTagWithText(long realTime, String message);

    void loadChatByRole(long startRD, long endRD, int findSerNum);

    void loadChatRange(long redPacketSeq, long userId);

    void addTagWithImage(long progress, Bitmap bitmap);
}
