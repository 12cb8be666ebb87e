// Stands in for com.igexin.sdk.message.GTTransmitMessage of the GeTui SDK, which no registry serves.
// A plain stand-in: a pass-through message and its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
