/*
 * Holds one record of the gray configuration, the payload type of ChannelGrayResponse. Its fields
 * are public and also exposed through getters and setters, and nothing here validates them. The
 * nested DeploymentBean describes the package to install: its client version id, a forced flag,
 * the package URL and an md5 string. The source and target version ids mark the version the record
 * applies from and the one it points to.
 */
package com.norrotia.channelgraysdk.datas;

public class ChannelGrayBean {

    public int channelCode;
    public String productId;
    public String sourceClientVersionId; //来自版本id
    public String targetClientVersionId; //目标版本id
    public int grayType;
    public int reminderNumber;
    public boolean reminderInClass;
    public String intro;
    public int fromType;

    /**
     * May be null when the data has no deployment; getDeployment returns it unchanged.
     */
    public DeploymentBean deployment;

    public int getChannelCode() {
        return channelCode;
    }

    public int getGrayType() {
        return grayType;
    }

    public DeploymentBean getDeployment() {
        return deployment;
    }

    /**
     * 是否在课堂中显示升级提醒
     * @return
     */
    public boolean isReminderInClass() {
        return reminderInClass;
    }



    public int getReminderNumber() {
        return reminderNumber;
    }

    public String getProductId() {
        return productId;
    }

    public String getSourceClientVersionId() {
        return sourceClientVersionId;
    }

    public String getTargetClientVersionId() {
        return targetClientVersionId;
    }

    public String getIntro() {
        return intro;
    }

    public int getFromType() {
        return fromType;
    }



    public void setChannelCode(int channelCode) {
        this.channelCode = channelCode;
    }

    public void setGrayType(int grayType) {
        this.grayType = grayType;
    }


    public void setDeployment(DeploymentBean deployment) {
        this.deployment = deployment;
    }


    public void setReminderInClass(boolean reminderInClass) {
        this.reminderInClass = reminderInClass;
    }


    public void setReminderNumber(int reminderNumber) {
        this.reminderNumber = reminderNumber;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSourceClientVersionId(String sourceClientVersionId) {
        this.sourceClientVersionId = sourceClientVersionId;
    }

    public void setTargetClientVersionId(String targetClientVersionId) {
        this.targetClientVersionId = targetClientVersionId;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Package details for the target version; each accessor only reads or writes the field.
     */
    public static class DeploymentBean {

        public String clientVersionId;
        /**
         * The forced flag as received; this class attaches no behavior to it.
         */
        public boolean forced;
        public String packetUrl;
        /**
         * Stored as a plain string; nothing in this class computes or compares it.
         */
        public String md5;

        public String getClientVersionId() {
            return clientVersionId;
        }

        public boolean isForced() {
            return forced;
        }

        public void setClientVersionId(String clientVersionId) {
            this.clientVersionId = clientVersionId;
        }

        public String getPacketUrl() {
            return packetUrl;
        }

        public String getMd5() {
            return md5;
        }

        public void setForced(boolean forced) {
            this.forced = forced;
        }

        public void setPacketUrl(String packetUrl) {
            this.packetUrl = packetUrl;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }
}
