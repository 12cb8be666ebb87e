// Stands in for com.bun.miitmdid.interfaces.IdSupplier of the MSA OAID SDK, which no registry serves.
// A plain stand-in: the device ids the SDK answers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
