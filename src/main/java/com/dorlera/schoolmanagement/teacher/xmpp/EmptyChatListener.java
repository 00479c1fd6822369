/*
 * Accepts incoming chat messages and does nothing with them; it only holds a reference to the
 * connection it was created with.
 */
package com.dorlera.schoolmanagement.teacher.xmpp;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.EntityBareJid;

//Incoming chat listener that ignores every message

class EmptyChatListener implements IncomingChatMessageListener {
    final XmppConnection connection;

    EmptyChatListener(XmppConnection connection) {
        this.connection = connection;
    }

    @Override
    public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {

    }
}
