/*
 * Pairs a bizId with two Gson JSON trees: an action array and a component object.
 */
package com.dorlario.best.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DorlarioLegoComponentTestData {
    public int bizId;
    public JsonArray legoTestActions;
    public JsonObject legoTestComponent;
}
