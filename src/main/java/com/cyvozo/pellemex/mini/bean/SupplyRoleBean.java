/*
 * Pairs a supply role code with its display name; both are plain strings read and written through
 * accessors, with no check that they match each other.
 */
package com.cyvozo.pellemex.mini.bean;

public class SupplyRoleBean {
    private String supplyRole;
    private String supplyRoleName;

    public String getSupplyRole() {
        return this.supplyRole;
    }

    public String getSupplyRoleName() {
        return this.supplyRoleName;
    }

    public void setSupplyRole(String supplyRole) {
        this.supplyRole = supplyRole;
    }

    public void setSupplyRoleName(String supplyRoleName) {
        this.supplyRoleName = supplyRoleName;
    }
}
