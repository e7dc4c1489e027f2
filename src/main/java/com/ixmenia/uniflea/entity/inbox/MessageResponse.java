/*
 * Carries one chat message between the chat server's JSON, where @SerializedName maps its
 * capitalised keys, and Android parcels. Unlike the other entities it has a setter for every
 * field, so code can build or change a message after parsing. conversationId is an int while the
 * other ids are Strings, so it is parcelled with writeInt and readInt at its own position.
 */
package com.ixmenia.uniflea.entity.inbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message as the chat server sends it. The keys are capitalised as the server writes
 * them; CreatedAt is in Unix seconds.
 */
public class MessageResponse implements Parcelable {
    @SerializedName("Content")
    private String content;
    @SerializedName("CreatedAt")
    private String createdAt;
    private String image;
    @SerializedName("ReceiverId")
    private String receiverId;
    private String memberId;
    @SerializedName("SenderId")
    private String senderId;
    /**
     * Kept as an int, so Gson needs a JSON number or numeric string here. It stays zero when the
     * key is absent.
     */
    @SerializedName("ConversationId")
    private int conversationId;
    @SerializedName("MessageId")
    private String messageId;

    public MessageResponse() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Reads in writeToParcel's order. The int read sits between the senderId and messageId
     * strings, and moving it on one side only would shift every later value.
     */
    protected MessageResponse(Parcel in) {
        content = in.readString();
        createdAt = in.readString();
        image = in.readString();
        receiverId = in.readString();
        memberId = in.readString();
        senderId = in.readString();
        conversationId = in.readInt();
        messageId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(createdAt);
        dest.writeString(image);
        dest.writeString(receiverId);
        dest.writeString(memberId);
        dest.writeString(senderId);
        dest.writeInt(conversationId);
        dest.writeString(messageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name when it rebuilds a MessageResponse from a parcel
     * or an intent extra.
     */
    public static final Creator<MessageResponse> CREATOR = new Creator<MessageResponse>() {
        @Override
        public MessageResponse createFromParcel(Parcel in) {
            return new MessageResponse(in);
        }

        @Override
        public MessageResponse[] newArray(int size) {
            return new MessageResponse[size];
        }
    };
}
