/*
 * Callback giving the Java object registered for a JavaScript namespace, and running a JavaScript
 * string.
 */
package com.dorlario.windvane.dsbridge;

public interface DSBridgeListener {

    Object javaScriptNamespaceInterfaces(String namespace);

    void evaluateJavascript(String js);

}
