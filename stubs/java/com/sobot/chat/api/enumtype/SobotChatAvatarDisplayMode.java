// Stand-in for the Sobot customer-service SDK: which avatar the chat shows.
package com.sobot.chat.api.enumtype;

public enum SobotChatAvatarDisplayMode {
    Default, ShowFixedAvatar, ShowCompanyAvatar
}
