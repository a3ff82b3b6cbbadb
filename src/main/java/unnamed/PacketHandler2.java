/*
 * Routes replies and failures for a chat room form by command number. Replies to commands 251, 252
 * and 253 count only when their id matches the form's current request id and the form's pending
 * focus matches the command, so stale replies are dropped. Accepted lists are stored in
 * ResponseCache and passed to onRoomListLoaded. Command 254 resets the active call and its start
 * time in AppStore whether it succeeds or fails, then either re-enters the selected room or clears
 * the leaving state. Failed list requests pass an empty list to the form, and some also raise an
 * error alert.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

final class PacketHandler2 implements EventListener
{
    private final ChatRoomForm owner;

    PacketHandler2(ChatRoomForm owner1)
    {
        super();
        owner = owner1;
    }

    public final void onEventReceived(ResponsePacket packet)
    {
        // Any reply to the form's current request hides the dialog host first, whatever its
        // command.
        if(packet.getId() == ChatRoomForm.getRequestId(owner))
            ChatManager.getDialogHost().hide();
        int packetId;
        switch((packetId = packet.getCommand()))
        {
        case 251:    
            if(ChatRoomForm.getPendingFocus(owner) == 150)
            {
                int reqId;
                if((reqId = packet.getId()) == ChatRoomForm.getRequestId(owner))
                {
                    RoomListResponse roomListResponse;
                    if((roomListResponse = (RoomListResponse)packet.getBody()) != null)
                    {
                        java.util.Vector rooms;
                        // The room list is stored through setComments before the form is given the
                        // same vector.
                        ResponseCache.getInstance().setComments(rooms = roomListResponse.getRooms());
                        owner.onRoomListLoaded(rooms);
                    }
                }
            }
            break;

        case 252:    
            if(ChatRoomForm.getPendingFocus(owner) == 151)
            {
                int reqId;
                if((reqId = packet.getId()) == ChatRoomForm.getRequestId(owner))
                {
                    LikeListResponse likeListResponse;
                    if((likeListResponse = (LikeListResponse)packet.getBody()) != null)
                    {
                        java.util.Vector rooms;
                        ResponseCache.getInstance().setLikes(rooms = likeListResponse.getRooms());
                        owner.onRoomListLoaded(rooms);
                    }
                }
            }
            break;

        case 253:  
            if(ChatRoomForm.getPendingFocus(owner) == 155)
            {
                int reqId;
                if((reqId = packet.getId()) == ChatRoomForm.getRequestId(owner))
                {
                    MemberListParser memberListParser;
                    if((memberListParser = (MemberListParser)packet.getBody()) != null)
                    {
                        // Followers are cleared first, so the cache starts empty before this
                        // reply's members are stored.
                        ResponseCache.getInstance().clearFollowers();
                        java.util.Vector members;
                        ResponseCache.getInstance().setFollowers(members = memberListParser.getMembers());
                        owner.onRoomListLoaded(members);
                    }
                }
            }
            break;

        case 254:  
            // Command 254 skips the id and focus checks. A null body leaves errorMsg empty, so the
            // room is entered with "".
            TypedResponse errorResponse = (TypedResponse)packet.getBody();
            String errorMsg = "";
            if(errorResponse != null)
                errorMsg = errorResponse.getMessage();
            AppStore.setActiveCall(null);
            AppStore.callStartTime = 0L;
            // With a selected room, the room list is re-enabled and the room re-entered carrying
            // the server's message; without one, the leaving state is cleared with false.
            if(ChatRoomForm.getSelectedRoomObject(owner) != null)
            {
                ChatRoomForm.getRoomList(owner).setEnabled(true); 
                ChatRoomForm.enterRoom(owner, ChatRoomForm.getSelectedRoomObject(owner), errorMsg);
            } else
            {
                ChatRoomForm.clearLeaving(owner, false);
            }
            break;
        }
    }

    public final void onEventFailed(ResponsePacket packet)
    {
        // The same rule as for replies: a failure for the current request hides the dialog host.
        if(packet != null && packet.getId() == ChatRoomForm.getRequestId(owner))
            ChatManager.getDialogHost().hide();
        int packetId;
        switch((packetId = packet.getCommand()))
        {
        case 251:   
            int reqId;
            if((reqId = packet.getId()) == ChatRoomForm.getRequestId(owner))
            {
                if(ChatRoomForm.getPendingFocus(owner) == 150)
                {
                    // The alert appears only while an unhang is pending, and its listener clears
                    // that flag when a key is released. The empty list is passed either way.
                    if(ChatRoomForm.isUnhangPending(owner))
                        ChatManager.getDialogHost().showAlert(Strings.getString(84), Strings.getString(55), AlertType.ERROR, new ConnectErrorListener(this));
                    owner.onRoomListLoaded(new java.util.Vector());
                }
            }
            break;

        case 252:  
            int reqId1;
            if((reqId1 = packet.getId()) == ChatRoomForm.getRequestId(owner))
            {
                if(ChatRoomForm.getPendingFocus(owner) == 151)
                {
                    if(ChatRoomForm.isUnhangPending(owner))
                        ChatManager.getDialogHost().showAlert(Strings.getString(84), Strings.getString(55), AlertType.ERROR, new LoadErrorListener(this));
                    owner.onRoomListLoaded(new java.util.Vector());
                }
            }
            break;

        case 253:
            int reqId2;
            if((reqId2 = packet.getId()) == ChatRoomForm.getRequestId(owner))
            {
                if(ChatRoomForm.getPendingFocus(owner) == 155)
                {
                    // A failed member request empties both the cached followers and the list shown
                    // on the form.
                    ResponseCache.getInstance().clearFollowers();
                    owner.onRoomListLoaded(new java.util.Vector());
                }
            }
            break;

        case 254:    
            AppStore.setActiveCall(null);
            AppStore.callStartTime = 0L;
            // Only result code 12005 with a selected room leads back into that room, with no
            // message. Any other failure shows an info alert and clears the leaving state.
            if(packet.getResultCode() == 12005 && ChatRoomForm.getSelectedRoomObject(owner) != null)
            {
                ChatRoomForm.getRoomList(owner).setEnabled(true); 
                ChatRoomForm.enterRoom(owner, ChatRoomForm.getSelectedRoomObject(owner), "");
            } else
            {
                ChatManager.getDialogHost().showAlert(Strings.getString(84), Strings.getString(55), AlertType.INFO, null);
                ChatRoomForm.clearLeaving(owner, false);
            }
            break;
        }
    }

    /**
     * Static accessor the alert listeners use to reach the form this handler serves.
     */
    static ChatRoomForm getParent(PacketHandler2 packetHandler2)
    {
        return packetHandler2.owner;
    }
}
