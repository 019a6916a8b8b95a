/*
 * Carries an order-creation request: order and payment types, an exchange code, a ukeSource value,
 * a list of product entries and a partner. getrequestMap flattens five of these fields into a
 * String-keyed map, and getIgnoreList names prodDtoList, the one key in that map whose value is a
 * list rather than a scalar. The two nested beans are plain holders whose toString output shows
 * every field.
 */
package com.norrotia.course.usercenter.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestSureExcCourseBean {

    private int createOrderType;
    private int paymentType;
    private String exchangeCode;
    private int ukeSource;
    private List<ProdDtoListBean> prodDtoList;
    private PartnerBean partner;

    public PartnerBean getPartner() {
        return partner;
    }

    public void setPartner(PartnerBean partner) {
        this.partner = partner;
    }

    public int getCreateOrderType() {
        return createOrderType;
    }

    public void setCreateOrderType(int createOrderType) {
        this.createOrderType = createOrderType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public int getUkeSource() {
        return ukeSource;
    }

    public void setUkeSource(int ukeSource) {
        this.ukeSource = ukeSource;
    }

    public List<ProdDtoListBean> getProdDtoList() {
        return prodDtoList;
    }

    public void setProdDtoList(List<ProdDtoListBean> prodDtoList) {
        this.prodDtoList = prodDtoList;
    }

    /**
     * Builds a new map on each call from the current field values; partner is not put in, so only
     * these five keys appear. int fields are autoboxed, and a null exchangeCode or prodDtoList is
     * stored as a null value, which WeakHashMap permits.
     */
    public Map<String,Object> getrequestMap(){
        // WeakHashMap holds keys weakly, but the keys here are string literals that stay strongly
        // reachable through the constant pool, so entries do not vanish; iteration order is
        // unspecified.
        WeakHashMap<String,Object> map = new WeakHashMap<>();
        map.put("createOrderType",getCreateOrderType());
        map.put("paymentType",getPaymentType());
        map.put("exchangeCode",getExchangeCode());
        map.put("prodDtoList",getProdDtoList());
        map.put("ukeSource",getUkeSource());
        return map;
    }
    /**
     * Returns a fresh single-element list each call. Its entry must match the key string used in
     * getrequestMap exactly, since the two are tied only by that text.
     */
    public List<String> getIgnoreList(){
        List<String> list = new ArrayList<>();
        list.add("prodDtoList");
        return list;
    }



    /**
     * Holder for a code/key pair; toString quotes both, e.g. code "A" and key null render as
     * PartnerBean{code='A', key='null'}.
     */
    public static class PartnerBean {

        private String code;
        private String key;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return "PartnerBean{" +
                    "code='" + code + '\'' +
                    ", key='" + key + '\'' +
                    '}';
        }
    }

    /**
     * One product line in the request; version is a String here, and toString leaves prodType
     * unquoted, e.g. ProdDtoListBean{prodId='p1', version='2', prodType=1, courseTime='null'}.
     */
    public static class ProdDtoListBean {

        private String prodId;
        private String version;
        private int prodType;
        private String courseTime;

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getProdType() {
            return prodType;
        }

        public void setProdType(int prodType) {
            this.prodType = prodType;
        }

        public String getCourseTime() {
            return courseTime;
        }

        public void setCourseTime(String courseTime) {
            this.courseTime = courseTime;
        }

        @Override
        public String toString() {
            return "ProdDtoListBean{" +
                    "prodId='" + prodId + '\'' +
                    ", version='" + version + '\'' +
                    ", prodType=" + prodType +
                    ", courseTime='" + courseTime + '\'' +
                    '}';
        }
    }
}
