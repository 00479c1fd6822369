/*
 * Reacts to roster changes on the XMPP connection. Added, updated and deleted entries are only
 * logged. Each presence change passes the stored roster entries, the connection's roster and the
 * new presence to the database helper, which updates online status.
 */
package com.dorlera.schoolmanagement.teacher.xmpp;

import android.util.Log;

import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;

import org.jxmpp.jid.Jid;

import java.util.Collection;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.RosterListener;

class RosterEventListener implements RosterListener {
    final XmppConnection connection;
    /**
     * A raw collection given at construction and passed unchanged to every online-status update.
     */
    final Collection rosterEntries;

    RosterEventListener(XmppConnection connection, Collection rosterEntries) {
        this.connection = connection;
        this.rosterEntries = rosterEntries;
    }

    @Override
    public void entriesAdded(Collection<Jid> arg0) {
        Log.e("RoosterConnection", "entriesAdded: ");
    }

    @Override
    public void entriesUpdated(Collection<Jid> arg0) {
        Log.e("RoosterConnection", "entriesUpdated: ");
    }

    @Override
    public void entriesDeleted(Collection<Jid> arg0) {
        Log.e("RoosterConnection", "entriesDeleted: ");
    }

    @Override
    public void presenceChanged(Presence arg0) {
        Log.e("RoosterConnection", "presenceChanged: ");
        Log.d("RoosterConnection", "Roster name :" + arg0.getFrom());
        Log.d("RoosterConnection", "Roster status :" + arg0.getStatus());
        TeacherDatabaseHelper db = new TeacherDatabaseHelper(connection.context);
        // A new database helper is created for each presence change, using the connection's
        // context.
        db.updateOnlineStatus(connection.context, rosterEntries, connection.roster, arg0);
    }
}
