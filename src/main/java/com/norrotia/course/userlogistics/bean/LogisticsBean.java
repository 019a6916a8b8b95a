/*
 * Plain data holders for a paged list of delivery records, with getter/setter pairs and no other
 * logic. The outer page object carries the counts and a list of ListBean rows, and each row nests
 * one latest status item, one delivery address and a list of goods. Apart from four address
 * getters, every value is returned exactly as it was set.
 */
package com.norrotia.course.userlogistics.bean;

import java.util.List;

/**
 * The count fields and the list are stored independently: nothing checks that list size matches
 * pageSize, or that pages agrees with total and pageSize.
 */
public class LogisticsBean {
    private int total;
    private int pageNo;
    private int pageSize;
    private int pages;
    /**
     * Stays null until setList is called, so callers must null-check before iterating.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One delivery record. Its nested objects and goodsList are null unless set, and no getter
     * here substitutes a default for them.
     */
    public static class ListBean {
        /**
         * Holds only the most recent entry as a single object, not a history list.
         */
        private LatestItemBean latestItem;
        private String activeOrderId;
        private int id;
        private DeliveryAddressBean deliveryAddress;
        /**
         * Kept as a raw int; this class maps no int value to a named state.
         */
        private int expressStatus;
        private String paymentId;
        private List<GoodsListBean> goodsList;

        public LatestItemBean getLatestItem() {
            return latestItem;
        }

        public void setLatestItem(LatestItemBean latestItem) {
            this.latestItem = latestItem;
        }

        public String getActiveOrderId() {
            return activeOrderId;
        }

        public void setActiveOrderId(String activeOrderId) {
            this.activeOrderId = activeOrderId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public DeliveryAddressBean getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(DeliveryAddressBean deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        public int getExpressStatus() {
            return expressStatus;
        }

        public void setExpressStatus(int expressStatus) {
            this.expressStatus = expressStatus;
        }

        public String getPaymentId() {
            return paymentId;
        }

        public void setPaymentId(String paymentId) {
            this.paymentId = paymentId;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * A single text entry paired with its time. Both are kept as plain Strings with no parsing
         * or ordering applied.
         */
        public static class LatestItemBean {
            private String content;
            /**
             * Stored as text, so any sorting or date arithmetic must parse it first.
             */
            private String time;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Address parts with receiver details. Province, city, district and address read back as
         * an empty string when unset, so callers can join them into one line without getting the
         * text "null".
         */
        public static class DeliveryAddressBean {
            private String province;
            private String city;
            private String district;
            private String address;
            /**
             * An int flag; no value is checked or interpreted here.
             */
            private int isConfirm;

            /**
             * Unlike the four address parts, the receiver fields have no null fallback and can
             * return null.
             */
            private String recieverName;

            private String recieverTel;

            /**
             * Example: if setProvince was never called or was given null, this returns "", while a
             * set value such as "Hebei" is returned unchanged.
             */
            public String getProvince() {
                if (this.province == null) {
                    return "";
                }
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                if (this.city == null) {
                    return "";
                }
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                if (this.district == null) {
                    return "";
                }
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            /**
             * Same null-to-empty rule as the other address parts, so concatenating province, city,
             * district and address always yields a String.
             */
            public String getAddress() {
                if (this.address == null) {
                    return "";
                }
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getIsConfirm() {
                return isConfirm;
            }

            public void setIsConfirm(int isConfirm) {
                this.isConfirm = isConfirm;
            }

            /**
             * Returns the raw field, so callers must handle null here themselves.
             */
            public String getRecieverName() {
                return recieverName;
            }

            public void setRecieverName(String recieverName) {
                this.recieverName = recieverName;
            }

            public String getRecieverTel() {
                return recieverTel;
            }

            public void setRecieverTel(String recieverTel) {
                this.recieverTel = recieverTel;
            }
        }

        /**
         * One purchased item in a record. Both a text edition and a numeric editionId are stored,
         * and nothing here keeps the two consistent.
         */
        public static class GoodsListBean {
            private String edition;
            private String goodsCode;
            private String goodsName;
            /**
             * As a primitive int this reads 0 when never set, not null.
             */
            private int editionId;
            private String subject;

            public String getEdition() {
                return edition;
            }

            public void setEdition(String edition) {
                this.edition = edition;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getEditionId() {
                return editionId;
            }

            public void setEditionId(int editionId) {
                this.editionId = editionId;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }
        }
    }
}
