/*
 * Shows a toast announcing a new message, naming the user when chatType is "0" and the group
 * otherwise. IncomingMessageHandler posts it to the main looper, and it reaches the notifier
 * through its owner's connection.
 */
package com.dorlera.schoolmanagement.teacher.xmpp;

class NewMessageNotifier implements Runnable {
    final IncomingMessageHandler owner;
    final String chatType;
    final String userName;
    final String groupName;

    NewMessageNotifier(IncomingMessageHandler owner, String chatType, String userName, String groupName) {
        this.owner = owner;
        this.chatType = chatType;
        this.userName = userName;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        if (chatType.equals("0"))
            owner.connection.notifier.showToast("You have new message from " + userName);
        else
            owner.connection.notifier.showToast("You have new message from " + groupName);
    }
}
