// Stand-in for the X5 web core (Tencent TBS): grants or refuses location to an origin.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
