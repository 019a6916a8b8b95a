/*
 * Binds the generic base response bean to DataBean, which holds a description, an items version,
 * the user's avatar and name, and a list of task items. Each ItemsBean describes one task with its
 * texts, redirect and action URLs, image and done flag. ItemsBean implements Parcelable so it can
 * travel in an Android Parcel. writeToParcel and ItemsBean(Parcel) must cover the same twelve
 * fields in the same order.
 */
package com.norrotia.course.homepage.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

/**
 * Des: 获取任务信息实体
 */

public class TaskPrizesResponse extends PelleMexBaseResponseBean<TaskPrizesResponse.DataBean> {

    /**
     * Not Parcelable itself, unlike ItemsBean; userInfo has no setter in this class, while the
     * other three fields do.
     */
    public static class DataBean {
        private String description;
        private String itemsVersion;
        private UserInfo userInfo;

        private List<ItemsBean> items;

        public String getDescription() {
            return description;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getItemsVersion() {
            return itemsVersion;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }


        public void setDescription(String description) {
            this.description = description;
        }


        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }


        public void setItemsVersion(String itemsVersion) {
            this.itemsVersion = itemsVersion;
        }


        /**
         * Read-only pair of strings; either may be null.
         */
        public static class UserInfo {
            private String avatar;
            private String userName;

            public String getAvatar() {
                return avatar;
            }

            public String getUserName() {
                return userName;
            }
        }

        /**
         * Within this class, the Parcel constructor is the only code that writes these fields; the
         * public no-arg constructor leaves them at 0, false or null.
         */
        public static class ItemsBean implements Parcelable {
            private int taskId;
            private String taskCode;
            private String taskName;
            private String taskSubName;
            private String taskDesc;
            private String actionName;
            private String redirectUrlApp;
            private String redirectUrlM;

            /**
             * The getter sits above its field, which Java allows; doneTask defaults to false.
             */
            public boolean isDoneTask() {
                return doneTask;
            }

            private boolean doneTask;
            private String actionUrlM;
            private String actionUrlApp;

            public String getActionUrlM() {
                return actionUrlM;
            }

            public String getActionUrlApp() {
                return actionUrlApp;
            }

            private String imageUrl;

            public String getActionName() {
                return actionName;
            }

            public String getImageUrl() {
                return imageUrl;
            }


            public String getRedirectUrlApp() {
                return redirectUrlApp;
            }

            public String getRedirectUrlM() {
                return redirectUrlM;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public String getTaskDesc() {
                return taskDesc;
            }

            public int getTaskId() {
                return taskId;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getTaskSubName() {
                return taskSubName;
            }


            /**
             * Returning 0 means no special contents, such as file descriptors, are flattened into
             * the Parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order fixed here defines the stream layout, and ItemsBean(Parcel) reads the
                // fields back in exactly this sequence. A new field must go in at the same
                // position in both places.
                dest.writeInt(this.taskId);
                dest.writeString(this.taskCode);
                dest.writeString(this.taskName);
                dest.writeString(this.taskSubName);
                dest.writeString(this.taskDesc);
                dest.writeString(this.actionName);
                dest.writeString(this.redirectUrlApp);
                dest.writeString(this.redirectUrlM);
                // Parcel has no boolean write used here, so the flag goes out as one byte: 1 for
                // true, 0 for false.
                dest.writeByte(this.doneTask ? (byte) 1 : (byte) 0);
                dest.writeString(this.actionUrlM);
                dest.writeString(this.actionUrlApp);
                dest.writeString(this.imageUrl);
            }

            public ItemsBean() {
            }

            protected ItemsBean(Parcel in) {
                this.taskId = in.readInt();
                this.taskCode = in.readString();
                this.taskName = in.readString();
                this.taskSubName = in.readString();
                this.taskDesc = in.readString();
                this.actionName = in.readString();
                this.redirectUrlApp = in.readString();
                this.redirectUrlM = in.readString();
                // Any nonzero byte reads as true, so the 1 written above restores true and the 0
                // restores false.
                this.doneTask = in.readByte() != 0;
                this.actionUrlM = in.readString();
                this.actionUrlApp = in.readString();
                this.imageUrl = in.readString();
            }

            /**
             * Rebuilds ItemsBean objects from a Parcel through the protected constructor, and
             * sizes arrays for typed-array reads.
             */
            public static final Parcelable.Creator<ItemsBean> CREATOR = new Parcelable.Creator<ItemsBean>() {
                @Override
                public ItemsBean createFromParcel(Parcel source) {
                    return new ItemsBean(source);
                }

                @Override
                public ItemsBean[] newArray(int size) {
                    return new ItemsBean[size];
                }
            };
        }
    }
}
