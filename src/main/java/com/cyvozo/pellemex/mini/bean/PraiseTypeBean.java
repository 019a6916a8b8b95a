/*
 * Describes one praise event: its type, the giving role, a sequence, a group flag, a timestamp and
 * the list of PraiseBean entries.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class PraiseTypeBean {

    private String type;
    private String supplyRole;
    private String supplyRoleName;
    private String praiseType;
    private int seq;
    private boolean groupPraise;
    private List<PraiseBean> praiseInfos;
    private Long ts;

    public List<PraiseBean> getPraiseInfos() {
        return praiseInfos;
    }

    public String getPraiseType() {
        return praiseType;
    }
   /**
    * Maps praiseType to an int with case-sensitive checks: FLOWER gives 1, CROWN gives 3, CANDY
    * gives 4, and any other value, null included, gives 2.
    */
   public int getPraiseTypeInt() {
        return "FLOWER".equals(praiseType) ? 1 :
                ("CROWN".equals(praiseType) ? 3 :
                        ("CANDY".equals(praiseType) ? 4 : 2));
    }

    public int getSeq() {
        return seq;
    }

    public String getSupplyRole() {
        return supplyRole;
    }

    public String getSupplyRoleName() {
        return supplyRoleName;
    }

    public Long getTs() {
        return ts;
    }

    public String getType() {
        return type;
    }

    public boolean isGroupPraise() {
        return groupPraise;
    }

}
