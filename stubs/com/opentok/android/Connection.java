// Stand-in for OpenTok's Connection (see Session): one participant's link to the room and the data
// the room's server attached to it (JSON naming the event person).
package com.opentok.android;

public class Connection {
    private final String connectionId;
    private final String data;

    Connection(String connectionId, String data) {
        this.connectionId = connectionId;
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getData() {
        return data;
    }
}
