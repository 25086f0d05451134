package com.dravono.apps.core.ui.model;

import java.io.Serializable;

/**
 * A person the user can chat with, as the people and chat screens hand it over.
 */
public class ChatRoomModel implements Serializable {
}
