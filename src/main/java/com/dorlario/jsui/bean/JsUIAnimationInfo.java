/*
 * Gson model of an animation request: a list of Animation entries, each read from the JSON keys
 * named below. Every value, numeric ones included, is held as a String, so parsing and unit
 * conversion fall to the code that reads it.
 */
package com.dorlario.jsui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsUIAnimationInfo {

    /**
     * Stays null when the payload has no animations key, so callers must check before iterating.
     */
    @SerializedName("animations")
    private List<Animation> animations;

    public List<Animation> getAnimations() {
        return animations;
    }

    public void setAnimations(List<Animation> animations) {
        this.animations = animations;
    }

    /**
     * A non-static inner class, so creating one by hand needs an enclosing instance, as in
     * outer.new Animation().
     */
    public class Animation {

        @SerializedName("id")
        private String id;

        /**
         * 动画类型
         */
        @SerializedName("type")
        private String type;

        /**
         * Kept as raw text; nothing here checks that it parses as a number.
         */
        @SerializedName("from_value")
        private String fromValue;

        @SerializedName("target_value")
        private String targetValue;

        /**
         * delay, duration and repeat_count are also strings. An absent key leaves the field null
         * rather than zero.
         */
        @SerializedName("delay")
        private String delay;

        @SerializedName("duration")
        private String duration;

        @SerializedName("repeat_count")
        private String repeatCount;

        public String getDelay() {
            return delay;
        }

        public void setDelay(String delay) {
            this.delay = delay;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getFromValue() {
            return fromValue;
        }

        public void setFromValue(String fromValue) {
            this.fromValue = fromValue;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRepeatCount() {
            return repeatCount;
        }

        public void setRepeatCount(String repeatCount) {
            this.repeatCount = repeatCount;
        }

        public String getTargetValue() {
            return targetValue;
        }

        public void setTargetValue(String targetValue) {
            this.targetValue = targetValue;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Labels itself Animations in log output; null fields print as the text null.
         */
        @Override
        public String toString() {
            return "Animations{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", fromValue='" + fromValue + '\'' +
                ", targetValue='" + targetValue + '\'' +
                ", delay='" + delay + '\'' +
                ", duration='" + duration + '\'' +
                ", repeatCount='" + repeatCount + '\'' +
                '}';
        }
    }


}
