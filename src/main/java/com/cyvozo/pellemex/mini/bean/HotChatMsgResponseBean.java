/*
 * Holds the list of quick chat strings; the setter keeps the caller's list itself rather than a
 * copy.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class HotChatMsgResponseBean {

  private List<String> chatRapidItems;

  public List<String> getChatRapidItems() {
    return chatRapidItems;
  }

  public void setChatRapidItems(List<String> chatRapidItems) {
    this.chatRapidItems = chatRapidItems;
  }
}
